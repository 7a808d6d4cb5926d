package com.calvera.child.view;

/**
 * Touch callback slot of VerticalSeekBar; the bar calls nothing on it.
 */
public interface SeekBarListener {

}
