package com.android.air.b.b;

import android.content.Context;

import com.android.air.a.a_2;

/**
 * Stand-in for the push SDK, which no registry serves: it keeps the notification settings it is
 * handed and shows nothing. No network.
 */
public class a_5 {
  private static a_5 instance;

  private Context context;
  private a_2 config;

  public static a_5 a() {
    if (instance == null) {
      instance = new a_5();
    }
    return instance;
  }

  public void a(Context context, a_2 config) {
    this.context = context;
    this.config = config;
  }
}
