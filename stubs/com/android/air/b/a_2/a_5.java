package com.android.air.b.a_2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.facebook.android.facebookads.c;
import com.facebook.android.facebookads.d;
import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;

/**
 * Stand-in for the ad SDK's loader, which no registry serves: each load answers later on the main
 * looper, as the SDK does, with a new ad object. No network.
 */
public class a_5 {
  private static a_5 instance;

  private final Handler handler = new Handler(Looper.getMainLooper());

  public static a_5 a() {
    if (instance == null) {
      instance = new a_5();
    }
    return instance;
  }

  /** Interstitial. */
  public void a(final Activity activity, String placement, final d listener) {
    handler.post(new Runnable() {
      @Override public void run() {
        listener.a(new c(activity));
      }
    });
  }

  /** Native ad, shown through the given layout. */
  public void a(final Activity activity, String placement, final int layoutId, final f listener) {
    handler.post(new Runnable() {
      @Override public void run() {
        listener.a(new e(activity, layoutId));
      }
    });
  }

  /** Banner. */
  public void a(final Activity activity, String placement, final b listener) {
    handler.post(new Runnable() {
      @Override public void run() {
        listener.a(new a_2(activity));
      }
    });
  }
}
