package com.sdk;

import android.view.View;

/**
 * Told while a RepeatingButton is held: count 0, 1, 2 ... at each repeat, then -1 on release.
 */
public interface RepeatListener
{
  void onRepeat(View view, int count);
}
