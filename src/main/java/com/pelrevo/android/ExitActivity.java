/*
 * A two-step exit prompt. Yes opens ExitConfirmActivity, and that screen's answer is passed back
 * to whoever started this one. No and back return RESULT_CANCELED. adContainer is given to
 * AdPreloader.loadNative through adListener.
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

public class ExitActivity extends AppCompatActivity {

  ViewGroup adContainer;
  /**
   * Of the three callbacks only the one taking an e acts: it empties adContainer and passes it to
   * nativeAd's a method; the other two are empty.
   */
  f adListener = new f() {
    @Override
    public void a(e nativeAd) {
      // adContainer is null until onCreate assigns it, and findViewById yields null when the
      // layout has no ad_layout, so the callback then does nothing.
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
    setContentView(R.layout.exit_activity);
    adContainer = (ViewGroup) findViewById(R.id.ad_layout);

    findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 40005 must match the check in onActivityResult, where the confirm screen's answer
        // becomes this screen's result.
        ExitConfirmActivity.launchForResult(ExitActivity.this, 40005);
        AdPreloader.getInstance().showInterstitial();
      }
    });

    findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
        AdPreloader.getInstance().showInterstitial();
      }
    });

    AdPreloader.getInstance().loadNative(adListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // ExitConfirmActivity's RESULT_OK becomes RESULT_OK for this screen's caller, and any other
    // code becomes RESULT_CANCELED; both branches finish, so the user never lands back here.
    if (requestCode == 40005) {
      if (resultCode == RESULT_OK) {
        setResult(Activity.RESULT_OK);
        finish();
      } else {
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    }
  }

  @Override public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    finish();
    AdPreloader.getInstance().showInterstitial();
  }

  /**
   * The caller gets requestCode back in its onActivityResult; HomeActivity passes 1 and finishes
   * on RESULT_OK.
   */
  public static void launchForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, ExitActivity.class), requestCode);
  }
}
