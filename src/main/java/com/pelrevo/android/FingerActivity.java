/*
 * A simulated two-finger scan ending in a random match score. A long press on either
 * FingerImageView starts a 3.1 s CountDownTimer and slides that finger's progress bar down;
 * releasing calls onScanCancel, which stops both. When a finger's timer completes, its image
 * changes to its randomly chosen mipmap and the device vibrates. Once both yourDone and hisDone
 * are set, showResult draws a score of 94 to 100 and animates it counting up. The translateAnim
 * field and both timers are shared by the two fingers and by onDestroy.
 */
package com.pelrevo.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.truelove.real.lovecalculator.R;

import java.util.Random;

public class FingerActivity extends AppCompatActivity {
  private FingerImageView hisFinger;
  private FingerImageView yourFinger;
  private TextView scanningStatus;
  private View yourFingerProgress;
  private View hisFingerProgress;
  private RelativeLayout resultLayout;
  TextView resultScore;
  private TranslateAnimation translateAnim;
  private Vibrator vibrator;
  private ImageView backButton;
  TextView resultHint;
  /**
   * Each flag is set once its finger's timer finishes; it blocks further scans of that finger, and
   * together the flags trigger showResult.
   */
  boolean yourDone = false;
  boolean hisDone = false;
  /** Each finger's running scan timer, cancelled with the screen. */
  private CountDownTimer yourTimer;
  private CountDownTimer hisTimer;

  /**
   * Indexed by hisIndex and yourIndex, which randomIndex draws from its length.
   */
  int[] fingerImages = { R.mipmap.finger_1,
      R.mipmap.finger_2, R.mipmap.finger_3, R.mipmap.finger_4 };

  /**
   * Chosen in onCreate before pickOtherIndex, which keeps yourIndex different, so the two fingers
   * never reveal the same image.
   */
  private int hisIndex = 0;         //0 1 2 3
  int yourIndex = 0;          //0 1 2 3

  ViewGroup adContainer;
  /**
   * Same pattern as the other screens: only the one-argument callback acts, replacing
   * adContainer's children via nativeAd.a.
   */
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
    setContentView(R.layout.activity_finger_layout);
    Navigator.getInstance().setCurrentActivity(this);
    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    hisFinger = (FingerImageView) findViewById(R.id.his_finger);
    yourFinger = (FingerImageView) findViewById(R.id.your_finger);
    scanningStatus = (TextView) findViewById(R.id.scanning_status);
    resultLayout = (RelativeLayout) findViewById(R.id.reslut_layout);
    resultScore = (TextView) findViewById(R.id.reslut_tv);
    resultHint = (TextView) findViewById(R.id.reslut_text);
    yourFingerProgress = findViewById(R.id.your_finger_progree);
    hisFingerProgress = findViewById(R.id.his_finger_progree);
    // adContainer is assigned before loadBanner so adListener has a target when it is called.
    adContainer = (ViewGroup)findViewById(com.facebook.ads.R.id.ad_container);
    AdPreloader.getInstance().loadBanner(adListener);
    AdPreloader.getInstance().showInterstitial();
    backButton=(ImageView) findViewById(R.id.back_iv);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
        AdPreloader.getInstance().showInterstitial();
      }
    });

    View newLayout = findViewById(R.id.new_test);
    // hisIndex must be drawn first because pickOtherIndex redraws against it.
    hisIndex = randomIndex();
    pickOtherIndex();

    newLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Navigator.getInstance().navigateTo(HomeActivity.class);
        AdPreloader.getInstance().showInterstitial();
      }
    });

    yourFinger.setOnFingerListener(new FingerImageView.FingerListener() {
      @Override public void onScanStart() {
        if (yourDone) return;
        scanningStatus.setVisibility(View.VISIBLE);
        scanningStatus.setText("SCANNING...");
        yourFingerProgress.setVisibility(View.VISIBLE);
        translate(yourFingerProgress);
        // 3100 ms with 1000 ms ticks, but onTick is empty, so only onFinish matters. The finger
        // must stay down 3.1 s after the long press fires. The 4 s slide from translate is still
        // running then.
        yourTimer = new CountDownTimer(3100, 1000) {
          @Override public void onTick(long millisUntilFinished) {

          }

          @Override public void onFinish() {
            yourDone = true;
            // yourIndex is in 0 to 3 because randomIndex draws from fingerImages.length.
            yourFinger.setImageResource(fingerImages[yourIndex]);
            onScanFinished();
          }
        };
        yourTimer.start();
      }

      @Override public void onScanCancel() {
        // yourTimer was created by an earlier onScanStart, since FingerImageView reports a cancel
        // only after a long press.
        yourTimer.cancel();
        scanningStatus.setText("SCANNING CANCEL");
        runOnUiThread(new Runnable() {
          @Override public void run() {
            // translateAnim holds the animation translate started last, which may belong to the
            // other finger if both were pressed.
            translateAnim.cancel();
            yourFingerProgress.clearAnimation();
            yourFingerProgress.setVisibility(View.INVISIBLE);
          }
        });

        // The cancel message stays up for 1 s; MyApp.postDelayed queues the hide on the main
        // looper.
        MyApp.postDelayed(new Runnable() {
          @Override public void run() {
            scanningStatus.setVisibility(View.GONE);
          }
        },1000);
      }
    });

    hisFinger.setOnFingerListener(new FingerImageView.FingerListener() {
      @Override public void onScanStart() {
        if (hisDone) return;
        scanningStatus.setVisibility(View.VISIBLE);
        scanningStatus.setText("SCANNING...");
        hisFingerProgress.setVisibility(View.VISIBLE);
        translate(hisFingerProgress);
        hisTimer = new CountDownTimer(3100, 1000) {
          @Override public void onTick(long millisUntilFinished) {

          }

          @Override public void onFinish() {
            hisDone = true;
            hisFinger.setImageResource(fingerImages[hisIndex]);
            onScanFinished();
          }
        };
        hisTimer.start();
      }

      @Override public void onScanCancel() {
        // hisTimer exists here because onScanCancel follows only a long press that ran
        // onScanStart.
        hisTimer.cancel();
        scanningStatus.setText("SCANNING CANCEL");
        translateAnim.cancel();
        runOnUiThread(new Runnable() {
          @Override public void run() {
            hisFingerProgress.clearAnimation();
            hisFingerProgress.setVisibility(View.INVISIBLE);
          }
        });
        MyApp.postDelayed(new Runnable() {
          @Override public void run() {
            hisFingerProgress.setVisibility(View.INVISIBLE);
            scanningStatus.setVisibility(View.GONE);
          }
        },1000);
      }
    });
  }

  /**
   * Runs from each finger's onFinish. The first completion hides the status and vibrates 500 ms.
   * The second does the same and, with both flags now true, shows the result.
   */
  private void onScanFinished() {
    scanningStatus.setVisibility(View.GONE);
    if (vibrator != null) {
      vibrator.vibrate(500);
    }
    if (yourDone && hisDone) {
      showResult();
    }
  }

  /**
   * Cancelling the timers keeps a pending onFinish from touching views or vibrating after the
   * screen is gone.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (vibrator != null) {
      vibrator.cancel();
    }
    if (yourTimer != null) yourTimer.cancel();
    if (hisTimer != null) hisTimer.cancel();
  }

  private void showResult() {
    resultLayout.setVisibility(View.VISIBLE);
    int score = randomScore();
    animateScore(score);
  }

  //94-100
  private int randomScore() {
    // nextInt(100) gives 0 to 99 and i % 7 gives 0 to 6, e.g. i = 50 gives 1 and a score of 95; 0
    // and 1 occur 15 times in 100, the others 14.
    int i = new Random().nextInt(100);
    return (i % 7) + 94;
  }

  private int randomIndex() {
    return new Random().nextInt(fingerImages.length);
  }

  private void pickOtherIndex() {
    // Recurses until the draw differs from hisIndex; each draw matches with chance 1 in 4, so on
    // average a third of an extra draw is needed.
    int index = randomIndex();
    if (index == hisIndex) {
      //again
      pickOtherIndex();
    } else {
      //choose
      yourIndex = index;
    }
  }

  private void animateScore(final int score) {
    // The first phase counts 0 to 81 over 3 s. When 81 is reported, a CountDownTimer starts at 80
    // and adds one every 150 ms. With score 97, times is 17 and the timer runs 2550 ms. onFinish
    // then writes the score outright, so the final number does not depend on how many ticks fired.
    ValueAnimator animator = ValueAnimator.ofInt(0, 81);
    animator.setDuration(3000L);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        resultScore.setText(animation.getAnimatedValue().toString());
        // The cast works because ofInt animates Integer values; only the end value 81 starts the
        // second phase.
        if (((int) animation.getAnimatedValue()) == 81) {
          int times = score - 80;
           CountDownTimer timer = new CountDownTimer( times* 150, 150) {
             int count = 80;
            @Override public void onTick(long l) {
              count++;
              resultScore.setText(String.valueOf(count));
              displayAnim(resultScore);
            }

            @Override public void onFinish() {
              resultScore.setText(String.valueOf(score));
              displayAnim(resultScore);
              resultHint.setVisibility(View.VISIBLE);
              // 94 to 96 shows result_text_1, 97 to 99 reslut_text_2, and only 100 reslut_text_3.
              if (score <= 96) {
                resultHint.setText(getResources().getString(R.string.result_text_1));
              } else if (score <= 99) {
                resultHint.setText(getResources().getString(R.string.reslut_text_2));
              } else {
                resultHint.setText(getResources().getString(R.string.reslut_text_3));
              }
            }
          };
          timer.start();
        }
      }
    });
    animator.start();
  }

  public void translate(View view) {
    // Moves the view from its place down by one parent height over 4 s, played once; with a repeat
    // count of 0 the REVERSE mode never applies. The new animation replaces translateAnim, which
    // both cancel handlers read.
    translateAnim = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
    translateAnim.setDuration(4000);
    translateAnim.setRepeatCount(0);
    translateAnim.setRepeatMode(Animation.REVERSE);
    view.startAnimation(translateAnim);
    translateAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        // Hides both progress bars, not just the animated one, on the main looper.
        MyApp.post(new Runnable() {
          @Override public void run() {
            hisFingerProgress.setVisibility(View.INVISIBLE);
            yourFingerProgress.setVisibility(View.INVISIBLE);
          }
        });
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void displayAnim(View view) {
    // Clearing first makes each counter tick restart the scale effect instead of leaving the
    // previous one running.
    view.clearAnimation();
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_text_scale);
    view.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {

      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    AdPreloader.getInstance().showInterstitial();
  }
}
