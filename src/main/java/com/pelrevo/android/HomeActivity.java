/*
 * Start screen. It calls AdPreloader.init, shows a splash layout for 2 s, then requests content
 * for adContainer. Taps on the name, fingerprint and settings views open NameActivity,
 * FingerActivity and SettingActivity. Back starts ExitActivity with request code 1, and this
 * screen finishes only when that returns RESULT_OK.
 */
package com.pelrevo.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;
import com.truelove.real.lovecalculator.R;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
  private View splashLayout;
  private RelativeLayout nameLayout;
  private RelativeLayout fingerprintLayout;
  private ImageView settingButton;
  ViewGroup adContainer;
  f adListener = new f() {
    @Override
    public void a(e nativeAd) {
      if (adContainer == null) {
        return;
      }
      adContainer.removeAllViews();
      nativeAd.a(adContainer);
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
    setContentView(R.layout.activity_main);
    // init is called here, ahead of the loadNative that showSplash makes 2 s later.
    AdPreloader.getInstance().init(this, false, false);
    splashLayout = findViewById(R.id.splash_layout);
    nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
    fingerprintLayout = (RelativeLayout) findViewById(R.id.fingerprint_layout);
    settingButton = (ImageView) findViewById(R.id.setting_btn);
    adContainer=(ViewGroup)findViewById(com.facebook.ads.R.id.ad_container);
    settingButton.setOnClickListener(this);
    nameLayout.setOnClickListener(this);
    fingerprintLayout.setOnClickListener(this);
    showSplash();
  }

  private void showSplash() {
    splashLayout.setVisibility(View.VISIBLE);
    // A main-looper handler hides the splash after 2000 ms, and the adContainer request is made
    // only at that point.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override public void run() {
        splashLayout.setVisibility(View.GONE);
        AdPreloader.getInstance().loadNative(adListener);
      }
    }, 2000);
  }

  @Override public void onClick(View v) {
    // Any other id falls through the switch with no effect.
    switch (v.getId()) {
      case R.id.name_layout:
        startActivity(new Intent(HomeActivity.this, NameActivity.class));
        break;
      case R.id.fingerprint_layout:
        startActivity(new Intent(HomeActivity.this, FingerActivity.class));
        break;
      case R.id.setting_btn:
        startActivity(new Intent(HomeActivity.this, SettingActivity.class));
        break;
    }
  }

  @Override public void onBackPressed() {
      // Request code 1 must match the check in onActivityResult.
      ExitActivity.launchForResult(this, 1);
    AdPreloader.getInstance().showInterstitial();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK, which comes from the Exit button on ExitConfirmActivity relayed through
    // ExitActivity, closes this screen; a canceled result leaves it open.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        finish();
      }
    }
  }
}
