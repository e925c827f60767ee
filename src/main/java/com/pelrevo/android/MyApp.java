/*
 * The Application subclass keeps a static context and a main-looper Handler. post and postDelayed
 * let any class, FingerActivity among them, queue Runnables on the UI thread. attachBaseContext
 * fills a configuration object from app resources and passes it to a setup call; onCreate stores
 * the context and makes a second setup call.
 */
package com.pelrevo.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.truelove.real.lovecalculator.R;

public class MyApp extends Application {
  private static Context appContext;

  /**
   * Built when the class loads; getMainLooper ties it to the main thread whichever thread first
   * touches MyApp.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate() {
    super.onCreate();
    // getAppContext returns null until this runs.
    appContext = this;

    com.android.air.a_2.a_5.a().a(this, "YOUR_API_KEY");
  }

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  protected void attachBaseContext(Context base) {
    // attachBaseContext runs before onCreate, and getString below needs the base context set by
    // this super call.
    super.attachBaseContext(base);

    com.android.air.a.a_2 pushConfig = new com.android.air.a.a_2();
    pushConfig.a(false);

    pushConfig.c(getString(R.string.app_name));
    pushConfig.b("Find real love!");
    pushConfig.b(R.drawable.test_notification_icon);
    pushConfig.a(HomeActivity.class);
    pushConfig.a(R.mipmap.launcher_icon);
    pushConfig.d(getString(R.string.app_name));
    pushConfig.a(getString(R.string.app_name));
    com.android.air.b.b.a_5.a().a(this, pushConfig);
  }

  public static void post(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void postDelayed(Runnable runnable, long delayMillis) {
    mainHandler.postDelayed(runnable, delayMillis);
  }
}
