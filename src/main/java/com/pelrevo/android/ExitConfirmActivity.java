/*
 * Second exit screen that ExitActivity starts for a result. Exit returns RESULT_OK; Cancel and
 * back return RESULT_CANCELED. Every path finishes the screen. adContainer gets the same
 * load-and-swap callback as in ExitActivity.
 */
package com.pelrevo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;
import com.truelove.real.lovecalculator.R;

public class ExitConfirmActivity extends AppCompatActivity {

  ViewGroup adContainer;
  f adListener = new f() {
    @Override
    public void a(e nativeAd) {
      if (adContainer != null) {
        adContainer.removeAllViews();
        nativeAd.a(adContainer);
      }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String s) {

    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exit_confirm_activity);
    adContainer=(ViewGroup)findViewById(R.id.ad_layout);
    findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
        AdPreloader.getInstance().showInterstitial();
      }
    });

    findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // This is the only path here that returns RESULT_OK, which makes ExitActivity and then
        // HomeActivity finish; unlike the cancel paths it calls no showInterstitial.
        setResult(RESULT_OK);
        finish();
      }
    });
    AdPreloader.getInstance().loadNative(adListener);
  }

  @Override public void onBackPressed() {
    // The caller gets RESULT_CANCELED here whether super.onBackPressed finishes first with the
    // default result or the setResult below applies.
    super.onBackPressed();
    setResult(RESULT_CANCELED);
    finish();
    AdPreloader.getInstance().showInterstitial();
  }

  public static void launchForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, ExitConfirmActivity.class), requestCode);
  }
}
