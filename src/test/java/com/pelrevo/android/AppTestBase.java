/*
 * Base for the app's Robolectric tests. Before each test it pauses frames and nulls the static
 * instance field of three singletons by reflection. It also supplies the text lookup and the
 * end-of-screen checks that the name and fingerprint tests share.
 */
package com.pelrevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.truelove.real.lovecalculator.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Each test starts as a new process would: with none of the app's single instances made yet. Frames
 * come at the pace of the clock, not all at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  @Before
  public void newProcess() throws Exception {
    ShadowChoreographer.setPaused(true);
    for (Class<?> type : new Class<?>[] {AdPreloader.class, RecentResultStore.class, Navigator.class}) {
      // getDeclaredField throws NoSuchFieldException unless each listed class keeps a static field
      // named exactly instance.
      Field instance = type.getDeclaredField("instance");
      instance.setAccessible(true);
      // The null receiver sets the static field. Only the in-memory object is dropped, and the
      // next getInstance builds a new one. What a class saved elsewhere survives, which
      // RecentResultStoreTest relies on when it calls this method mid-test.
      instance.set(null, null);
    }
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** Checks that the count ended on a score of 94..100 with the hint for its range, and returns it. */
  static int assertScoreWithHint(Activity screen) {
    int score = Integer.parseInt(text(screen, R.id.reslut_tv));
    assertTrue(score >= 94 && score <= 100);
    // For example, 95 picks result_text_1, 98 picks reslut_text_2 and 100 picks reslut_text_3.
    int hint = score <= 96 ? R.string.result_text_1
        : score <= 99 ? R.string.reslut_text_2 : R.string.reslut_text_3;
    assertEquals(screen.getString(hint), text(screen, R.id.reslut_text));
    return score;
  }

  /**
   * Checks that "New Test" brings home back to the front, closing the screens above it, and that
   * back closes the screen.
   */
  static void assertNewTestGoesHomeAndBackCloses(Activity screen) {
    screen.findViewById(R.id.new_test).performClick();
    Intent home = shadowOf(screen).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    // The flags must equal exactly these two, so any further flag on the Intent fails this check.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    screen.findViewById(R.id.back_iv).performClick();
    assertTrue(screen.isFinishing());
  }
}
