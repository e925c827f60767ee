/*
 * Name entry screen. Both EditText watchers store trimmed lengths in yourNameLength and
 * herNameLength. start_test is drawn at 0.5 alpha until both are non-zero. Pressing it then opens
 * NameResultActivity with the names as extras your_name and his_name. back_iv leaves the screen,
 * null_layout hides the keyboard, and adContainer is given to loadBanner.
 */
package com.pelrevo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.truelove.real.lovecalculator.R;

public class NameActivity extends AppCompatActivity implements View.OnClickListener {
  private TextView startButton;
  private EditText yourNameInput;
  private EditText herNameInput;
  private ImageView backButton;
  private View nullLayout;
  /**
   * Trimmed lengths, so a name of only spaces counts as empty; both watchers and onClick read
   * them.
   */
  private int herNameLength = 0;
  private int yourNameLength = 0;


  ViewGroup adContainer;
  b adListener = new b() {
    @Override
    public void a(a_2 nativeAd) {
      if (adContainer == null) {
        return;
      }
      adContainer.removeAllViews();
      nativeAd.a(adContainer);
    }

    @Override public void a() {

    }

    @Override public void a(String s) {

    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      AdPreloader.getInstance().showInterstitial();
    setContentView(R.layout.activity_name);
    Navigator.getInstance().setCurrentActivity(this);
    startButton = (TextView) findViewById(R.id.start_test);
    yourNameInput = (EditText) findViewById(R.id.your_name_et);
    herNameInput = (EditText) findViewById(R.id.her_name_et);
    backButton = (ImageView) findViewById(R.id.back_iv);
    nullLayout = findViewById(R.id.null_layout);
    adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);

    startButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    nullLayout.setOnClickListener(this);
    AdPreloader.getInstance().loadBanner(adListener);

    yourNameInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each watcher updates only its own length but recomputes the button from both; typing Ann
        // with her name empty gives 3 and 0, so alpha 0.5.
        yourNameLength = s.toString().trim().length();
        if (yourNameLength > 0 && herNameLength > 0) {
          startButton.setAlpha(1.0f);
        } else {
          startButton.setAlpha(0.5f);
        }
      }
    });

    herNameInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        herNameLength = s.toString().trim().length();
        if (yourNameLength > 0 && herNameLength > 0) {
          startButton.setAlpha(1.0f);
        } else {
          startButton.setAlpha(0.5f);
        }
      }
    });
  }


  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.start_test:
        // Alpha only dims the button, so it still gets clicks; the lengths are rechecked here and
        // a blank name shows a toast.
        if (herNameLength > 0 && yourNameLength > 0) {
          Intent resultIntent = new Intent(NameActivity.this, NameResultActivity.class);
          // The extras carry the untrimmed text, so surrounding spaces reach NameResultActivity.
          resultIntent.putExtra("your_name", yourNameInput.getText().toString());
          resultIntent.putExtra("his_name", herNameInput.getText().toString());
          startActivity(resultIntent);
        } else {
          Toast.makeText(this, R.string.your_name_null, Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.back_iv:
        finish();
        AdPreloader.getInstance().showInterstitial();
        break;
      case R.id.null_layout:
        // A tap on null_layout dismisses the soft keyboard left open by either input.
        hideKeyboard(this);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    AdPreloader.getInstance().showInterstitial();
  }

  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    View focused = activity.getCurrentFocus();
    // nothing focused means no keyboard to hide
    if (focused != null) {
      // The focused view's window token identifies which window's keyboard to close.
      imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
  }
}
