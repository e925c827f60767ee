package com.facebook.android.facebookads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner, which no registry serves: it shows a plain view that reads "Ad". */
public class a_2 {
  private final Context context;

  public a_2(Context context) {
    this.context = context;
  }

  public void a(ViewGroup container) {
    TextView banner = new TextView(context);
    banner.setText("Ad");
    banner.setGravity(Gravity.CENTER);
    banner.setBackgroundColor(0xFFFFF59D);
    banner.setMinHeight(120);
    container.addView(banner);
  }
}
