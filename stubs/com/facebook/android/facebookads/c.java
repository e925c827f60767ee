package com.facebook.android.facebookads;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the ad SDK's interstitial, which no registry serves: showing it shows a Toast. */
public class c {
  private final Context context;

  public c(Context context) {
    this.context = context;
  }

  /** Shows the ad. */
  public void b() {
    Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
  }
}
