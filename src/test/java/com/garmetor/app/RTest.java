/*
 * Runs Robolectric tests against the app's generated resource table and its manifest application
 * info. The color helper builds a fresh theme from one style and reads one attribute, so tests can
 * compare theme-resolved colors with declared color resources. One test walks every nested R class
 * by reflection and checks that each id maps back to its type and name, then loads it.
 */
package com.garmetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  /**
   * Yields 0 when the style leaves the attribute unset.
   */
  private int color(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(new int[] {attr}).getColor(0, 0);
  }

  @Test
  public void appStarts() {
    assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    assertEquals(res.getColor(R.color.colorPrimary, null), color(app.getApplicationInfo().theme, android.R.attr.colorPrimary));
  }

  @Test
  public void everyIdResolves() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dotted entry names become underscored fields, e.g. Theme.App.SplashScreen becomes
        // Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        switch (type.getSimpleName()) {
          case "color": res.getColor(id, null); break;
          case "integer": res.getInteger(id); break;
          case "string": res.getString(id); break;
          case "raw": res.openRawResource(id).close(); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          // Any other type, such as mipmap, must decode to a bitmap or the assertion fails.
          default: assertNotNull(BitmapFactory.decodeResource(res, id));
        }
      }
    }
  }

  @Test
  public void launchTheme() {
    // Passes only if the splash theme sets windowBackground to a plain color.
    assertEquals(res.getColor(R.color.splashscreen_background, null), color(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }
}
