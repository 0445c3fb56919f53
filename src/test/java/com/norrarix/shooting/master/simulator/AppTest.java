/*
 * Robolectric tests that check the built app's resources and manifest: each generated R id maps
 * back to its own name, the application entry carries the expected label, banner, theme and Play
 * services version, and two views' styleable attributes parse. The info() and read() helpers share
 * the application context.
 */
package com.norrarix.shooting.master.simulator;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * GET_META_DATA is needed so that metaData is filled in for playServices.
   */
  private ApplicationInfo info() throws Exception {
    return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
  }

  /**
   * A one-attribute set is resolved against the styleable array, and the value at index is read;
   * -1 comes back when nothing resolved.
   */
  private int read(int attr, String value, int[] styleable, int index) {
    return context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(attr, value).build(), styleable).getInt(index, -1);
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Styleable int fields are array indexes, not ids, so they are skipped; the expected name
    // looks like package:drawable/app_banner.
    for (var type : R.class.getClasses())
      for (var field : type.getFields())
        if (field.getType() == int.class && type != R.styleable.class)
          assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
              context.getResources().getResourceName(field.getInt(null)));
  }

  @Test
  public void launch() throws Exception {
    var info = info();
    assertEquals("Program", info.loadLabel(context.getPackageManager()));
    assertEquals(R.drawable.app_banner, info.banner);
    assertEquals(R.style.UnityThemeSelector, info.theme);
  }

  @Test
  public void playServices() throws Exception {
    assertEquals(8487000, info().metaData.getInt("com.google.android.gms.version"));
    String name = context.getString(R.string.app_name);
    // The placeholder must come first, since the formatted text has to begin with the app name.
    assertTrue(context.getString(R.string.common_google_play_services_unknown_issue, name).startsWith(name));
  }

  @Test
  public void recyclerView() {
    assertEquals(3, read(R.attr.spanCount, "3", R.styleable.RecyclerView, R.styleable.RecyclerView_spanCount));
    assertEquals(120, context.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_swipe_escape_velocity));
  }

  @Test
  public void loadingImageView() {
    // The enum name must resolve to its declared integer, 2.
    assertEquals(2, read(R.attr.imageAspectRatioAdjust, "adjust_height", R.styleable.LoadingImageView, R.styleable.LoadingImageView_imageAspectRatioAdjust));
  }
}
