/*
 * Checks the home screen: the splash hides at exactly 2000 ms and a native ad follows, each menu
 * entry starts its screen, and leaving the app needs a confirm on the exit screen and another on
 * the confirm screen. openForResult and returnResult do by hand what Android does when a screen
 * started for a result finishes.
 */
package com.pelrevo.android;

import static com.pelrevo.android.Launcher.idle;
import static com.pelrevo.android.Launcher.launch;
import static com.pelrevo.android.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.truelove.real.lovecalculator.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTestBase {

  @Test
  public void startShowsSplashThenNativeAd() throws Exception {
    Activity home = launch();
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
    assertTrue(home instanceof HomeActivity);
    View splash = home.findViewById(R.id.splash_layout);
    ViewGroup ad = home.findViewById(R.id.ad_container);
    assertEquals(View.VISIBLE, splash.getVisibility());
    // Waiting 1999 ms and then 1 more pins the splash's hiding to the 2000 ms frame.
    idle(1999);
    assertEquals(View.VISIBLE, splash.getVisibility());
    idle(1);
    assertEquals(View.GONE, splash.getVisibility());
    idle(100);
    assertEquals(1, ad.getChildCount());
    assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
  }

  @Test
  public void menuOpensEachScreen() throws Exception {
    Activity home = launch();
    home.findViewById(R.id.name_layout).performClick();
    assertTrue(open(home) instanceof NameActivity);
    home.findViewById(R.id.fingerprint_layout).performClick();
    assertTrue(open(home) instanceof FingerActivity);
    home.findViewById(R.id.setting_btn).performClick();
    assertTrue(open(home) instanceof SettingActivity);
  }

  private static Activity openForResult(Activity from) throws Exception {
    // Peeking leaves the started-for-result Intent queued, so returnResult can take that same one
    // afterwards.
    return open(shadowOf(from).peekNextStartedActivityForResult().intent);
  }

  private static void returnResult(Activity to, Activity from) {
    Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
    // Hands the caller's onActivityResult the request's code, the result code the finished screen
    // set, and no data.
    shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), null);
  }

  /** Goes back from home, then taps the exit screen's button and the confirm screen's, if any. */
  private static void exitWith(Activity home, int exitButton, int confirmButton) throws Exception {
    home.onBackPressed();
    Activity exit = openForResult(home);
    exit.findViewById(exitButton).performClick();
    // A confirmButton of 0 means the exit screen's button is expected to finish it with no confirm
    // screen.
    if (confirmButton != 0) {
      Activity confirm = openForResult(exit);
      confirm.findViewById(confirmButton).performClick();
      returnResult(exit, confirm);
    }
    assertTrue(exit.isFinishing());
    returnResult(home, exit);
  }

  @Test
  public void exitNeedsBothConfirmations() throws Exception {
    Activity home = launch();
    // The same home screen takes all three attempts, so a declined exit must leave it able to go
    // back again.
    exitWith(home, R.id.no, 0);
    assertFalse(home.isFinishing());
    exitWith(home, R.id.yes, R.id.cancel);
    assertFalse(home.isFinishing());
    exitWith(home, R.id.yes, R.id.exit);
    assertTrue(home.isFinishing());
  }
}
