package com.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a held press of a RepeatingButton to its holdListener every REPEAT_MS until release.
 * Returns false, so the button's own click handling still runs.
 */
final class RepeatTouchListener
  implements View.OnTouchListener, Runnable
{
  private static final long REPEAT_MS = 300L;
  final RepeatingButton button;
  private int count;

  RepeatTouchListener(RepeatingButton button)
  {
    this.button = button;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getActionMasked())
    {
    case MotionEvent.ACTION_DOWN:
      this.count = 0;
      run();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      this.button.removeCallbacks(this);
      if (this.button.holdListener != null) {
        this.button.holdListener.onRepeat(this.button, -1);
      }
      break;
    default:
      break;
    }
    return false;
  }

  public final void run()
  {
    if (this.button.holdListener != null) {
      this.button.holdListener.onRepeat(this.button, this.count++);
    }
    this.button.postDelayed(this, REPEAT_MS);
  }
}
