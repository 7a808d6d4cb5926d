/*
 * Tracks one audio download in the FileDownloadDAO record keyed by url. onStart inserts the row,
 * onLoading updates it with the bytes received, and onSuccess or onFailure closes it out. If the
 * download produced a file that exists, its length and hashCode are recorded, and the fragment
 * switches the play views and starts playback. A missing file or a failed download deletes the
 * record; a failure also resets the views and shows a retry dialog.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calvera.child.R;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 音频下载回调
 */
final class AudioDownloadCallback2 extends AjaxCallBack {
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final String voiceUrl;
	private final LinearLayout container;
	/**
	 * File handed to playVoiceMessage; onSuccess checks the callback's own result object for
	 * existence, not this field.
	 */
	private final File file;
	/**
	 * Key for every FileDownloadDAO call here; voiceUrl, by contrast, is only passed on to
	 * playback.
	 */
	private String url;
	final DynamicManageFragment fragment;

	AudioDownloadCallback2(DynamicManageFragment fragment, String url, ImageView imageView,
                           ProgressBar progressBar, String voiceUrl, LinearLayout container, File file) {
        this.fragment=fragment;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.voiceUrl = voiceUrl;
		this.container = container;
		this.file = file;
		this.url = url;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		Logger.log("<DynamicManageFragment>", "音频下载成功----->");
		// The result is cast to File. A null result or an absent file takes the else branch, so no
		// record is left for a download that produced nothing.
		if (t != null && ((File) t).exists()) {
			FileDownloadDAO
					.getInstance()
					.updateData(url, ((File) t).length(),
							((File) t).hashCode(), 2);
			fragment.showVoicePlaying(imageView, progressBar);
			fragment.playVoiceMessage(voiceUrl, container, file);
		} else {
			FileDownloadDAO.getInstance().deleteData(url);
		}
	}


	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Logger.log("<DynamicManageFragment>", "strMsg----->" + strMsg);
		// showVoicePlaying runs on both success and failure, so the views are reset even when
		// nothing will play.
		fragment.showVoicePlaying(imageView, progressBar);
		ToastUtil.showMessageDialogIfActive(
				fragment.hostActivity, R.id.fragment_dynamic_manage_fl,
				"抱歉，音频下载失败，请重试~");
		FileDownloadDAO.getInstance().deleteData(url);
	}


	@Override
	public void onStart() {
		FileDownloadDAO.getInstance().insertData(url, 0.0, 0, 0);

	}


	@Override
	public void onLoading(long count, long current) {
		// current is the byte count received so far and is stored each time; the total, count, is
		// not recorded.
		FileDownloadDAO.getInstance().updateData(url, current, 0, 1);
	}

}
