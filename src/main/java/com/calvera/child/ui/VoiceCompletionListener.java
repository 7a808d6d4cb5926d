/*
 * Calls the activity's stopPlaying when edit-screen playback completes; EditVoicePreparedListener
 * registers it right after starting the player.
 */
package com.calvera.child.ui;

import android.media.MediaPlayer;

/**
 * 重新编辑监听接口播放完毕监听器
 */
final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final DynamicManageEditActivity activity;

    VoiceCompletionListener(DynamicManageEditActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer player) {
        activity.stopPlaying();
    }
}
