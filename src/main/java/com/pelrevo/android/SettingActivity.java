/*
 * Settings screen that shows a version label, opens a privacy policy page in an external viewer,
 * and fills its ad container with a native object from AdPreloader. An interstitial is triggered
 * when the screen is created and again when its back button closes it.
 */
package com.pelrevo.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;
import com.truelove.real.lovecalculator.R;

public class SettingActivity extends AppCompatActivity {

    ViewGroup adContainer;
    /**
     * Held in a field so it stays strongly reachable while AdPreloader may keep only a weak
     * reference to it; only a(e) acts, replacing the container's contents.
     */
    f adListener = new f() {
        @Override
        public void a(e ad) {
            if (adContainer == null) {
                return;
            }
            adContainer.removeAllViews();
            ad.a(adContainer);
        }

        @Override
        public void a(String s) {

        }

        @Override
        public void a() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdPreloader.getInstance().showInterstitial();

        setContentView(R.layout.activity_setting);
        TextView version = (TextView) findViewById(R.id.version_name);
        version.setText("1.0.3.0531");
        adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);

        findViewById(R.id.pp_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AdPreloader.getInstance().showInterstitial();
            }
        });

        // Requested last, after adContainer is set, because a cached object is delivered
        // synchronously inside this call.
        AdPreloader.getInstance().loadNative(adListener);
    }

    private void openPrivacyPolicy() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy-policy.example/"));
            startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
