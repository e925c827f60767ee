/*
 * Shows the score for two names taken from the intent, reusing a score already stored in
 * RecentResultStore for the pair in either order, or else generating a random one and storing it.
 * The number counts up in two stages, an animator to 81 and then a timer to the final value, after
 * which a message chosen by score band appears. The screen also triggers an interstitial when it
 * opens and on each way out, and fills its ad container with a banner from AdPreloader.
 */
package com.pelrevo.android;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.truelove.real.lovecalculator.R;

import java.util.List;
import java.util.Random;

public class NameResultActivity extends AppCompatActivity implements View.OnClickListener {
    ViewGroup adContainer;
    private String yourName;
    private String hisName;
    private TextView yourNameView;
    private TextView hisNameView;
    TextView resultView;
    TextView resultTextView;
    private TextView newTestButton;
    private ImageView backButton;

    /**
     * Kept in a field so the activity holds it strongly while AdPreloader may queue it behind a
     * weak reference; only a(a_2) acts, replacing the container's contents.
     */
    b adListener = new b() {
        @Override
        public void a() {

        }

        @Override
        public void a(String s) {

        }

        @Override
        public void a(a_2 ad) {
            // Null only when the layout has no view with that id, in which case the delivered
            // object is ignored.
            if (adContainer == null) {
                return;
            }
            adContainer.removeAllViews();
            ad.a(adContainer);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_name_reslut_layout);
        adContainer = (ViewGroup) findViewById(com.facebook.ads.R.id.ad_container);

        // Both ad calls come after adContainer is set because a cached banner is delivered
        // synchronously inside loadBanner.
        AdPreloader.getInstance().showInterstitial();
        AdPreloader.getInstance().loadBanner(adListener);

        Navigator.getInstance().setCurrentActivity(this);

        yourNameView = (TextView) findViewById(R.id.your_name);
        hisNameView = (TextView) findViewById(R.id.his_name);
        resultView = (TextView) findViewById(R.id.reslut_tv);
        resultTextView = (TextView) findViewById(R.id.reslut_text);

        newTestButton = (TextView) findViewById(R.id.new_test);
        backButton = (ImageView) findViewById(R.id.back_iv);

        backButton.setOnClickListener(this);
        newTestButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            yourName = intent.getStringExtra("your_name");
            hisName = intent.getStringExtra("his_name");

            yourNameView.setText(yourName);
            hisNameView.setText(hisName);
        }

        // If either extra is missing, no score is shown or stored.
        if (yourName != null && hisName != null) {
            List<NameResult> recent = RecentResultStore
                    .getInstance().getRecent();
            if (recent != null && recent.size() > 0) {
                // A match ignores name order, so names X and Y find a stored Y/X result; the first
                // match in the list, which is the newest, wins.
                for (int i = 0; i < recent.size(); i++) {
                    NameResult result = recent.get(i);
                    if ((yourName.equals(result.getYourName()) && hisName
                            .equals(result.getHisName()))
                            || (hisName.equals(result.getYourName()) && yourName
                            .equals(result.getHisName()))) {
                        // This text is replaced on the animation's first frame, because
                        // animateScore starts counting again from 0.
                        resultView.setText(result
                                .getResult()
                                + "");
                        animateScore(result.getResult());
                        return;
                    }
                }
            }

            // The new score is stored before animating, so opening the same pair again shows the
            // same number.
            int score = randomScore();
            RecentResultStore.getInstance().addRecent(yourName,
                    hisName, score);
            animateScore(score);

        }
    }

    /**
     * Stage one animates 0 to 81 over 3000 ms; when a frame delivers the end value 81, stage two
     * starts a CountDownTimer that raises the text toward score, with a scale animation on each
     * step.
     */
    private void animateScore(final int score) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 81);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                resultView.setText(animation.getAnimatedValue().toString());
                int value = (int) animation.getAnimatedValue();
                if (value == 81) {
                    // Count up from 81 to the final score, one step every 150 ms
                    final int top = score - 80;
                    new CountDownTimer(top * 150, 150) {

                        int current = 80;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            current++;
                            resultView.setText(String.valueOf(current));
                            displayAnim(resultView);

                        }

                        @Override
                        public void onFinish() {
                            resultView.setText(String.valueOf(score));
                            displayAnim(resultView);
                            resultTextView.setVisibility(View.VISIBLE);
                            // A score of 96 or less gets result_text_1, 97 to 99 gets
                            // reslut_text_2, and only 100 gets reslut_text_3.
                            if (score <= 96) {
                                resultTextView
                                        .setText(getResources().getString(
                                                R.string.result_text_1));
                            } else if (score <= 99) {
                                resultTextView
                                        .setText(getResources().getString(
                                                R.string.reslut_text_2));
                            } else {
                                resultTextView
                                        .setText(getResources().getString(
                                                R.string.reslut_text_3));
                            }

                        }
                    }.start();
                }
            }
        });
        animator.start();
    }

    public void displayAnim(View view) {
        view.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.anim_text_scale);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * nextInt(100) gives 0 to 99, and % 7 + 94 maps that into 94 to 100; because 98 and 99 leave
     * remainders 0 and 1, 94 and 95 each come from 15 of the 100 inputs and the other scores from
     * 14.
     */
    private int randomScore() {
        Random random = new Random();
        int seed = random.nextInt(100);
        return seed % 7 + 94;
    }

    @Override
    public void onClick(View v) {
        // Both exits trigger an interstitial after starting navigation; the new_test branch makes
        // no finish() call of its own.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                AdPreloader.getInstance().showInterstitial();
                break;
            case R.id.new_test:
                Navigator.getInstance().navigateTo(HomeActivity.class);
                AdPreloader.getInstance().showInterstitial();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back also triggers an interstitial, after the default handling finishes this
        // activity.
        super.onBackPressed();
        AdPreloader.getInstance().showInterstitial();
    }
}
