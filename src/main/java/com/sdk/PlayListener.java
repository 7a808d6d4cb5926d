/*
 * Callbacks StreamPlayer makes to its owner: onFirstFrame once per playback start, and onError for
 * each status it receives.
 */
package com.sdk;

public abstract interface PlayListener
{
  public abstract void onFirstFrame();
  
  public abstract void onError(int errorCode, int deviceErrorCode);
}
