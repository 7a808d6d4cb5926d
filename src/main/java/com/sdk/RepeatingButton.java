/*
 * Button whose constructors both make it long-clickable and install a RepeatTouchListener given
 * this button, whatever the XML attributes say.
 */
package com.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RepeatingButton extends Button
{
  RepeatListener holdListener;
  
  public RepeatingButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initTouch();
  }
  
  public RepeatingButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initTouch();
  }
  
  private void initTouch()
  {
    setLongClickable(true);
    setOnTouchListener(new RepeatTouchListener(this));
  }
}
