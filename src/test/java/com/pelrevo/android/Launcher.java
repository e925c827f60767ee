/*
 * Starts activities as the system would, from an Intent or from the next one a screen started,
 * through Robolectric's buildActivity with setup. It advances the main looper's clock in 16 ms
 * steps. The start test prints the visible texts of the front screen, and main runs that test
 * through JUnitCore and exits with 0 or 1.
 */
package com.pelrevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the app as a launcher does, lets the splash pass and prints the screen in front.
 * Run it with mvn -q test-compile exec:exec; the tests use its launch, open and idle too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

  /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
  public static Activity launch() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The manifest Robolectric loaded decides which activity this Intent names.
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return open(intent);
  }

  /** Starts the app, lets the splash pass and taps the given view of the home screen. */
  public static Activity openFromHome(int id) throws Exception {
    Activity home = launch();
    // 2500 ms gets past the 2000 ms splash before the tap.
    idle(2500);
    home.findViewById(id).performClick();
    return open(home);
  }

  /** Opens the screen that the given one started last, as Android would. */
  public static Activity open(Activity from) throws Exception {
    return open(shadowOf(from).getNextStartedActivity());
  }

  static Activity open(Intent intent) throws Exception {
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start, postCreate, resume and visible, so the returned screen is already
    // in front.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Lets the given time pass, a frame at a time. */
  public static void idle(long millis) {
    // For example, 2100 ms runs 131 steps of 16 ms and a last one of 4 ms; zero or a negative
    // value runs none.
    for (long frame = 16; millis > 0; millis -= frame) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, millis)));
    }
  }

  @Test
  public void start() throws Exception {
    Activity front = launch();
    idle(2500);
    System.out.println("Front: " + front.getClass().getName());
    printTexts(front.getWindow().getDecorView());
  }

  private static void printTexts(View view) {
    // Invisible or gone branches are skipped whole, so only text a user could see is printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      System.out.println("  " + ((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Launcher.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
