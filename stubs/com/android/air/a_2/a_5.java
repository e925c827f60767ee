package com.android.air.a_2;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which no registry serves: it keeps the application and the
 * key it is started with. No network.
 */
public class a_5 {
  private static a_5 instance;

  private Context context;
  private String key;

  public static a_5 a() {
    if (instance == null) {
      instance = new a_5();
    }
    return instance;
  }

  public void a(Context context, String key) {
    this.context = context.getApplicationContext();
    this.key = key;
  }
}
