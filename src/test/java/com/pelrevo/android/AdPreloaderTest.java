/*
 * Runs AdPreloader with the app's ad classes. Interstitials are counted as the "Ad" Toasts that
 * showing one makes, and native and banner ads as the objects a Received listener collects. The
 * first test goes through launch and the name screen; the second calls init and the loaders
 * directly to check the order in which cached ads are handed out.
 */
package com.pelrevo.android;

import static com.pelrevo.android.Launcher.idle;
import static com.pelrevo.android.Launcher.launch;
import static com.pelrevo.android.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;
import com.truelove.real.lovecalculator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdPreloaderTest extends AppTestBase {

  /** Keeps every native or banner ad it is handed. */
  static class Received implements f, b {
    final List<Object> ads = new ArrayList<>();

    @Override public void a(e ad) {
      ads.add(ad);
    }

    @Override public void a(a_2 ad) {
      ads.add(ad);
    }

    @Override public void a(String message) {
    }

    @Override public void a() {
    }
  }

  @Test
  public void preloadsThenShowsInterstitialsAndFillsScreens() throws Exception {
    Activity home = launch();
    AdPreloader ads = AdPreloader.getInstance();
    // This leaves 110 ms past the 1990 ms preload for the loader's posted answers to run.
    idle(2100);
    // The two preloaded 1990 ms after init are shown and each is refilled, so a third is there too.
    for (int shown = 1; shown <= 3; shown++) {
      ads.showInterstitial();
      idle(100);
      // Each pass adds exactly one Toast, so the count matches the loop index.
      assertEquals(shown, ShadowToast.shownToastCount());
      assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    idle(500);
    home.findViewById(R.id.name_layout).performClick();
    Activity names = open(home);
    idle(100);
    assertEquals(1, ((ViewGroup) names.findViewById(R.id.ad_container)).getChildCount());
  }

  @Test
  public void cachedAdsAreHandedOutOnceAndExpire() throws Exception {
    Activity home = launch();
    AdPreloader ads = AdPreloader.getInstance();
    ads.init(home, true, true);

    // With an empty cache the listener waits for the next ad that arrives.
    Received waiting = new Received();
    ads.loadNative(waiting);
    idle(100);
    assertEquals(1, waiting.ads.size());

    // The other one of that batch is cached, and handed out once.
    Received first = new Received();
    Received second = new Received();
    ads.loadNative(first);
    ads.loadNative(second);
    // first is filled at once from the cache, before any idle; second has to wait for a new load.
    assertEquals(1, first.ads.size());
    assertNotSame(waiting.ads.get(0), first.ads.get(0));
    idle(100);
    assertEquals(1, second.ads.size());
    assertNotSame(first.ads.get(0), second.ads.get(0));

    // Ads cached for more than 45 minutes are dropped, and fresh ones are loaded in their place.
    idle(46 * 60 * 1000);
    ads.showInterstitial();
    Received late = new Received();
    Received lateBanner = new Received();
    ads.loadNative(late);
    ads.loadBanner(lateBanner);
    idle(100);
    // No Toast here: the expired interstitial is gone, and the second call shows the one loaded
    // during the 100 ms idle.
    assertEquals(0, ShadowToast.shownToastCount());
    assertEquals(1, late.ads.size());
    assertEquals(1, lateBanner.ads.size());
    ads.showInterstitial();
    assertEquals(1, ShadowToast.shownToastCount());
  }
}
