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
import org.robolectric.shadows.ShadowActivity;

public class HomeActivityTest extends AppTestBase {

  @Test
  public void startShowsSplashThenNativeAd() throws Exception {
    Activity home = launch();
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
    assertTrue(home instanceof HomeActivity);
    View splash = home.findViewById(R.id.splash_layout);
    ViewGroup ad = home.findViewById(R.id.ad_container);
    assertEquals(View.VISIBLE, splash.getVisibility());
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

  @Test
  public void exitNeedsBothConfirmations() throws Exception {
    Activity home = launch();
    ShadowActivity homeShadow = shadowOf(home);

    // "no" keeps the app open.
    home.onBackPressed();
    Activity exit = open(homeShadow.peekNextStartedActivityForResult().intent);
    Intent exitRequest = homeShadow.getNextStartedActivityForResult().intent;
    exit.findViewById(R.id.no).performClick();
    assertTrue(exit.isFinishing());
    homeShadow.receiveResult(exitRequest, shadowOf(exit).getResultCode(), null);
    assertFalse(home.isFinishing());

    // "yes", then "cancel" on the confirm screen, still keeps it open.
    home.onBackPressed();
    exit = open(homeShadow.peekNextStartedActivityForResult().intent);
    exitRequest = homeShadow.getNextStartedActivityForResult().intent;
    exit.findViewById(R.id.yes).performClick();
    Activity confirm = open(shadowOf(exit).peekNextStartedActivityForResult().intent);
    Intent confirmRequest = shadowOf(exit).getNextStartedActivityForResult().intent;
    confirm.findViewById(R.id.cancel).performClick();
    shadowOf(exit).receiveResult(confirmRequest, shadowOf(confirm).getResultCode(), null);
    assertTrue(exit.isFinishing());
    homeShadow.receiveResult(exitRequest, shadowOf(exit).getResultCode(), null);
    assertFalse(home.isFinishing());

    // "yes", then "exit", closes the exit screen and then the home screen.
    home.onBackPressed();
    exit = open(homeShadow.peekNextStartedActivityForResult().intent);
    exitRequest = homeShadow.getNextStartedActivityForResult().intent;
    exit.findViewById(R.id.yes).performClick();
    confirm = open(shadowOf(exit).peekNextStartedActivityForResult().intent);
    confirmRequest = shadowOf(exit).getNextStartedActivityForResult().intent;
    confirm.findViewById(R.id.exit).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    shadowOf(exit).receiveResult(confirmRequest, shadowOf(confirm).getResultCode(), null);
    assertTrue(exit.isFinishing());
    homeShadow.receiveResult(exitRequest, shadowOf(exit).getResultCode(), null);
    assertTrue(home.isFinishing());
  }
}
