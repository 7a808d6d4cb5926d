package com.calvera.child.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plays the voice of a chat row: icon, download progress and countdown view of the row, the
 * voice URL and its length in seconds.
 */
public interface ChatItemHelper {
	void playVoice(ImageView icon, ProgressBar progress, TextView countdown, String url, int seconds);
}
