package com.pelrevo.android;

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
      Field instance = type.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }
}
