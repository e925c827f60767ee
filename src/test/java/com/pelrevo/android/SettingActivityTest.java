/*
 * Opens settings from home and checks the version text, that one ad view arrives within 100 ms,
 * that the policy row starts an ACTION_VIEW Intent for the policy page, and that back closes the
 * screen.
 */
package com.pelrevo.android;

import static com.pelrevo.android.Launcher.idle;
import static com.pelrevo.android.Launcher.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.truelove.real.lovecalculator.R;

import org.junit.Test;

public class SettingActivityTest extends AppTestBase {

  @Test
  public void showsVersionOpensPolicyAndLoadsAd() throws Exception {
    Activity settings = openFromHome(R.id.setting_btn);
    assertEquals("1.0.3.0531", text(settings, R.id.version_name));

    // The ad loader answers through a message posted to the main looper, so the container fills
    // only once time passes.
    idle(100);
    assertEquals(1, ((ViewGroup) settings.findViewById(R.id.ad_container)).getChildCount());

    settings.findViewById(R.id.pp_layout).performClick();
    Intent viewer = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, viewer.getAction());
    assertEquals("https://privacy-policy.example/", viewer.getDataString());

    settings.findViewById(R.id.back_iv).performClick();
    assertTrue(settings.isFinishing());
  }
}
