/*
 * Tests the name screen and its result screen. result() fills both names from home, taps start,
 * opens the result and waits out the count-up. The first test checks the start button's look and
 * guard, what the started Intent carries, the keyboard closing and back. The second checks the
 * shown score, its storage and its reuse for the same pair.
 */
package com.pelrevo.android;

import static com.pelrevo.android.Launcher.idle;
import static com.pelrevo.android.Launcher.open;
import static com.pelrevo.android.Launcher.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.truelove.real.lovecalculator.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NameTest extends AppTestBase {

  private Activity result(String yourName, String herName) throws Exception {
    Activity names = openFromHome(R.id.name_layout);
    ((EditText) names.findViewById(R.id.your_name_et)).setText(yourName);
    ((EditText) names.findViewById(R.id.her_name_et)).setText(herName);
    names.findViewById(R.id.start_test).performClick();
    Activity result = open(names);
    // 3 s up to 81, then 150 ms a point up to at most 100.
    idle(3000 + 20 * 150 + 500);
    return result;
  }

  @Test
  public void startNeedsBothNames() throws Exception {
    Activity names = openFromHome(R.id.name_layout);
    EditText yours = names.findViewById(R.id.your_name_et);
    EditText hers = names.findViewById(R.id.her_name_et);
    View start = names.findViewById(R.id.start_test);

    yours.setText("Romeo");
    hers.setText("   ");
    // A name of only spaces leaves start at half alpha, and tapping it just shows the Toast.
    assertEquals(0.5f, start.getAlpha(), 0f);
    start.performClick();
    assertEquals(names.getString(R.string.your_name_null), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(names).getNextStartedActivity());

    hers.setText(" Juliet ");
    // Surrounding spaces don't affect readiness, and the extras below show the names are passed on
    // untrimmed; the second one goes under his_name.
    assertEquals(1.0f, start.getAlpha(), 0f);
    yours.setText("");
    assertEquals(0.5f, start.getAlpha(), 0f);
    yours.setText("Romeo");
    start.performClick();
    Intent started = shadowOf(names).getNextStartedActivity();
    assertEquals(NameResultActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Romeo", started.getStringExtra("your_name"));
    assertEquals(" Juliet ", started.getStringExtra("his_name"));

    InputMethodManager keyboard =
        (InputMethodManager) names.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Robolectric tracks the focused view of an activity only when told.
    shadowOf(names).setCurrentFocus(yours);
    keyboard.showSoftInput(yours, 0);
    assertTrue(shadowOf(keyboard).isSoftInputVisible());
    // A tap on null_layout has to close the keyboard opened just above.
    names.findViewById(R.id.null_layout).performClick();
    assertFalse(shadowOf(keyboard).isSoftInputVisible());

    names.findViewById(R.id.back_iv).performClick();
    assertTrue(names.isFinishing());
  }

  @Test
  public void resultCountsUpAndKeepsScoreForThePair() throws Exception {
    Activity first = result("Romeo", "Juliet");
    assertEquals("Romeo", text(first, R.id.your_name));
    assertEquals("Juliet", text(first, R.id.his_name));
    int score = assertScoreWithHint(first);
    assertEquals(View.VISIBLE, first.findViewById(R.id.reslut_text).getVisibility());
    // Index 0 is the newest entry, the one this result just added.
    NameResult stored = RecentResultStore.getInstance().getRecent().get(0);
    assertEquals(score, stored.getResult());

    // The same pair, in the other order, shows the stored score and stores nothing new.
    Activity again = result("Juliet", "Romeo");
    // Entered in the other order, the pair still maps to the first score, so the match ignores
    // which name came first.
    assertEquals(String.valueOf(score), text(again, R.id.reslut_tv));
    assertEquals(1, RecentResultStore.getInstance().getRecent().size());
    assertNewTestGoesHomeAndBackCloses(again);
  }
}
