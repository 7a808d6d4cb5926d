/*
 * Handles a tap on a voice row: it reads the tagged audio URL and duration, stops any clip already
 * playing through the adapter's activity, then downloads or plays the clip. The activity's
 * isPlaying and placeholder fields track the current clip, so tapping the row that is playing
 * again just stops it.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;

import java.io.File;

final class AudioPlayClickListener implements android.view.View.OnClickListener {
	final BabyNewsAdapter controller;

	AudioPlayClickListener(BabyNewsAdapter controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Object tag;
		Object id;
		tag = v.getTag(R.id.tag_first);
		id = v.getTag(R.id.tag_second);
		// The URL is tagged under tag_first and the duration under tag_second. If either is
		// missing or not a String, the click is ignored.
		if (tag == null || !(tag instanceof String) || id == null
				|| !(id instanceof String))
			return;
		final String url = (String) tag;
		final String duration = (String) id;
		Logger.log("<BabyHomeActivity>", "点击了播放音频------->" + url);
		if (controller.activity.isPlaying) {
			Logger.log("<BabyHomeActivity>", "停止当前，播放另一个------->");
			controller.activity.stopPlayback();
			// Playback has already been stopped, so a second tap on the same URL acts as a stop
			// toggle; any other URL goes on to start playing.
			if (url.equals(controller.activity.placeholder)) {
				Logger.log("<BabyHomeActivity>", "点击了同一个按钮，停止播放------->");
				return;
			}
		}
		controller.activity.placeholder = url;
		// Children 1 and 2 of the row are taken as the play icon and the progress bar; the spinner
		// shows until a download or playback updates them.
		final LinearLayout llAudio = (LinearLayout) v;
		final ImageView ivPlayer = (ImageView) llAudio.getChildAt(1);
		final ProgressBar pbPlayer = (ProgressBar) llAudio.getChildAt(2);
		ivPlayer.setVisibility(View.GONE);
		pbPlayer.setVisibility(View.VISIBLE);

		AppStorage.initDirectories(controller.activity.activity);
		// The cache file name is the URL's MD5 plus .amr, so one URL always maps to the same file.
		final File cache = new File(AppStorage.musicCacheDir,
				Md5Util.md5(url) + ".amr");
		if (!cache.exists()) {
			Logger.log("<BabyHomeActivity>", "音频不存在，从网络下载");
			controller.activity.downloadVoice(url, cache, ivPlayer,
					pbPlayer, duration, llAudio);
			return;
		}
		// For an existing file the download record decides: 0 downloads again, 1 means a download
		// is still running so nothing happens, and 2 plays the file; other values do nothing.
		final int status = FileDownloadDAO.getInstance().queryData(url,
				cache.hashCode());
		switch (status) {
		case 0:
			Logger.log("<BabyHomeActivity>", "音频不存在，从网络下载");
			controller.activity.downloadVoice(url, cache, ivPlayer,
					pbPlayer, duration, llAudio);
			break;
		case 1:
			Logger.log("<BabyHomeActivity>", "音频不存在，正在下载中...");
			break;
		case 2:
			Logger.log("<BabyHomeActivity>", "音频存在，开始播放");
			controller.activity.updateVoiceViews(ivPlayer, pbPlayer);
			controller.activity.sendPlayVoiceMessage(duration, llAudio, cache);
			break;
		}
	}
}
