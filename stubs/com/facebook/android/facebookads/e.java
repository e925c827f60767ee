package com.facebook.android.facebookads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's native ad, which no registry serves: it shows the layout given at its
 * load in the container.
 */
public class e {
  private final Context context;
  private final int layoutId;

  public e(Context context, int layoutId) {
    this.context = context;
    this.layoutId = layoutId;
  }

  public void a(ViewGroup container) {
    LayoutInflater.from(context).inflate(layoutId, container, true);
  }
}
