/*
 * Plays a chat voice message when its item is tapped, choosing between a local file, a cached
 * download and a new download. A local file URL plays directly if the file exists. A remote URL
 * maps to a cache file named by the MD5 of the URL plus .amr. FileDownloadDAO's state for that URL
 * then decides whether to download, wait or play.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.api.AppStorage;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;

import com.calvera.child.adapter.ChatItemHelper;

final class VoiceClickListener implements ChatItemHelper {

	final ChatActivity activity;

	VoiceClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void playVoice(ImageView voiceIcon, ProgressBar progressBar, TextView countdownView, String voiceUrl, int position) {
		Logger.debug("<ChatActivity>", "下载并播放voiceUrl----->" + voiceUrl);
		AppStorage.initDirectories(activity.hostActivity);
		if (!StringUtils.isEmpty(voiceUrl)) {
			File voiceFile;
			if (voiceUrl.startsWith("file")) {
				voiceFile = new File(voiceUrl.replace("file://", ""));
				if (voiceFile.exists()) {
					ChatActivity.playLocalVoice(activity, voiceFile.getAbsolutePath(), voiceIcon, countdownView, position);
				} else {
					ToastUtil.showShortToast(activity, "该文件不存在，可能已删除~");
				}
			} else {
				voiceFile = new File(AppStorage.musicCacheDir, new StringBuilder(String.valueOf(Md5Util.md5(voiceUrl))).append(".amr").toString());
				if (voiceFile.exists()) {
					// The cache file existing is not enough on its own. State 0 downloads again,
					// state 1 means a download is running and does nothing, and state 2 plays the
					// file. Any other value does nothing.
					switch (FileDownloadDAO.getInstance().queryData(voiceUrl, voiceFile.hashCode())) {
					case 0:
						Logger.debug("<ChatActivity>", "音频不存在，从网络下载");
						ChatActivity.downloadAndPlayVoice(activity, voiceUrl, voiceFile, voiceIcon, progressBar, countdownView, position);
						break;
					case 1:
						Logger.debug("<ChatActivity>", "音频不存在，正在下载中...");
						break;
					case 2:
						Logger.debug("<ChatActivity>", "音频存在，开始播放");
						ChatActivity.playLocalVoice(activity, voiceFile.getAbsolutePath(), voiceIcon, countdownView, position);
						break;
					}
				} else {
					Logger.debug("<ChatActivity>", "音频不存在，从网络下载");
					ChatActivity.downloadAndPlayVoice(activity, voiceUrl, voiceFile, voiceIcon, progressBar, countdownView, position);
				}
			}
		} else {
			ToastUtil.showShortToast(activity, "下载语音失败，可能已删除~");
		}
	}
}
