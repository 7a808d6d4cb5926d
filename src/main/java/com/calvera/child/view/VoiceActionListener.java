package com.calvera.child.view;

/**
 * A ConfirmDialog callback for a voice item: the same onShow/onHide pair as ScrollCallback.
 */
public interface VoiceActionListener extends ScrollCallback {

}
