/*
 * One shared Navigator holds the Activity last handed to setCurrentActivity, and navigateTo starts
 * the target from that Activity, so a screen must have reported itself before any navigateTo call.
 */
package com.pelrevo.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Remembers the screen in front, which each screen reports as it opens, and brings the user back
 * from it to a screen already below it. Created lazily without locking; call from the main thread.
 */
public class Navigator {
    private static Navigator instance;

    private Activity currentActivity;

    private Navigator() {
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }

        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Returns to the existing target screen, closing every screen above it.
     */
    public void navigateTo(Class<? extends Activity> target) {
        Intent intent = new Intent(currentActivity, target);
        // CLEAR_TOP finishes the screens above an existing target; adding SINGLE_TOP makes that
        // target receive the Intent in onNewIntent instead of being finished and created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        currentActivity.startActivity(intent);
    }
}
