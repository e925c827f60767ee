/*
 * Walks the fingerprint screen. A long click starts a scan on one finger view, and an ACTION_UP
 * sent through lift ends it. A scan held for 3.1 s sets one of four print images. Once both
 * fingers show different prints, the result layout appears and counts up to a score.
 */
package com.pelrevo.android;

import static com.pelrevo.android.Launcher.idle;
import static com.pelrevo.android.Launcher.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.truelove.real.lovecalculator.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FingerActivityTest extends AppTestBase {

  private static int shownImage(Activity activity, int id) {
    // Reads, through Robolectric's shadow, the resource id the ImageView's drawable was created
    // from, so images can be compared by id.
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private static void lift(View finger) {
    // The event goes straight to dispatchTouchEvent, so the view's touch handling sees the finger
    // lift; performLongClick on its own sends no touch events.
    finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
  }

  @Test
  public void scanBothFingersThenCountUp() throws Exception {
    Activity finger = openFromHome(R.id.fingerprint_layout);
    View yours = finger.findViewById(R.id.your_finger);
    View his = finger.findViewById(R.id.his_finger);
    TextView status = finger.findViewById(R.id.scanning_status);
    List<Integer> prints = Arrays.asList(R.mipmap.finger_1, R.mipmap.finger_2, R.mipmap.finger_3,
        R.mipmap.finger_4);

    // Lifting before 3.1 s cancels the scan.
    his.performLongClick();
    assertEquals("SCANNING...", status.getText().toString());
    assertEquals(View.VISIBLE, finger.findViewById(R.id.his_finger_progree).getVisibility());
    idle(3000);
    lift(his);
    assertEquals("SCANNING CANCEL", status.getText().toString());
    assertEquals(View.INVISIBLE, finger.findViewById(R.id.his_finger_progree).getVisibility());
    idle(1000);
    assertEquals(R.drawable.blank_finger, shownImage(finger, R.id.his_finger));
    assertEquals(View.GONE, status.getVisibility());

    yours.performLongClick();
    idle(3100);
    assertTrue(prints.contains(shownImage(finger, R.id.your_finger)));
    assertEquals(View.GONE, finger.findViewById(R.id.reslut_layout).getVisibility());

    his.performLongClick();
    idle(3100);
    assertTrue(prints.contains(shownImage(finger, R.id.his_finger)));
    // Both prints come from the four-image list, but they must differ.
    assertNotEquals(shownImage(finger, R.id.your_finger), shownImage(finger, R.id.his_finger));
    assertEquals(View.VISIBLE, finger.findViewById(R.id.reslut_layout).getVisibility());

    // 3000 + 20 * 150 + 500 = 6500 ms, the same count-up wait that NameTest uses.
    idle(3000 + 20 * 150 + 500);
    assertScoreWithHint(finger);

    assertNewTestGoesHomeAndBackCloses(finger);
  }
}
