/*
 * Tracks one voice file download for a chat row. It toggles the row's loading indicator, records
 * progress in FileDownloadDAO under downloadKey, and plays the file once it arrives. The record
 * moves through state 0 on start, 1 while bytes arrive and 2 on success. A failure or a missing
 * file deletes the record instead.
 */
package com.calvera.child.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;

final class VoiceDownloadCallBack extends net.tsz.afinal.http.AjaxCallBack {
	final ChatActivity activity;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final TextView textView;
	private final int position;
	/**
	 * Key of this download's record in FileDownloadDAO; every callback writes or deletes that
	 * record.
	 */
	private String downloadKey;
	
	VoiceDownloadCallBack(ChatActivity activity, String downloadKey, ImageView imageView, ProgressBar progressBar, TextView textView, int position){
		this.activity = activity;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.textView = textView;
		this.position = position;
		this.downloadKey = downloadKey;
	}
	
	@Override
    public final void onSuccess(Object result) {
		File file = (File)result;
		super.onSuccess(file);
		Logger.log("<ChatActivity>", "音频下载成功----->");
		ChatActivity.setLoadingState(imageView, progressBar, false);
		if(file != null && file.exists()){
			// The final record holds the file size and the File object's hash code along with
			// state 2.
			FileDownloadDAO.getInstance().updateData(downloadKey, file.length(), file.hashCode(), 2);
			ChatActivity.playLocalVoice(activity, file.getAbsolutePath(), imageView, textView, position);
		} else {
			// With no file on disk, the record is removed rather than marked done.
			FileDownloadDAO.getInstance().deleteData(downloadKey);
		}
	}
	
	@Override
    public final void onFailure(Throwable error, int errorNo, String message) {
		super.onFailure(error, errorNo, message);
		ChatActivity.setLoadingState(imageView, progressBar, false);
		ToastUtil.showToastMessage(activity, "抱歉，音频下载失败，请重试！");
		// As in the missing-file case, the indicator is hidden and the record is removed.
		FileDownloadDAO.getInstance().deleteData(downloadKey);
	}

	@Override
	public final void onStart() {
		ChatActivity.setLoadingState(imageView, progressBar, true);
		FileDownloadDAO.getInstance().insertData(downloadKey, 0.0D, 0, 0);
	}
	
	@Override
	public final void onLoading(long total, long current) {
		FileDownloadDAO.getInstance().updateData(downloadKey, current, 0, 1);
	}
}
