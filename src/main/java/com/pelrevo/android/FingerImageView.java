/*
 * An image view that turns a long press into onScanStart and the release after it into
 * onScanCancel on its FingerListener. pressed records that a long press was reported, so releasing
 * after a plain tap sends nothing.
 */
package com.pelrevo.android;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FingerImageView extends AppCompatImageView implements View.OnLongClickListener, View.OnTouchListener {

  FingerListener listener;

  public FingerImageView(Context context) {
    this(context, null);
  }


  public FingerImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FingerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOnLongClickListener(this);
    setOnTouchListener(this);
  }

  boolean pressed = false;

  @Override public boolean onLongClick(View v) {
    if (listener != null) {
      listener.onScanStart();
      pressed = true;
    }
    // Returning true consumes the long click, so no ordinary click follows the release.
    return true;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (listener != null) {
      if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
        pressed = false;
        listener.onScanCancel();
      }
    }
    // Returning false lets the view's own touch handling run, and that handling is what detects
    // the long press.
    return false;
  }

  public void setOnFingerListener(FingerListener listener) {
    this.listener = listener;
  }

  public interface FingerListener {
    void onScanStart();

    void onScanCancel();
  }
}
