/*
 * Tracks one audio download for BabyHomeActivity in FileDownloadDAO, keyed by url, and updates the
 * voice views when it ends. onStart inserts a record, onLoading updates it with the bytes
 * received, and onSuccess or onFailure finishes or deletes it. Every callback for one download
 * must use the same url, since each DAO call looks the record up by it.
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

final class AudioDownloadCallback4 extends AjaxCallBack {
	final BabyHomeActivity activity;
	private String url;
	private final LinearLayout container;
	private final File file;
	private final ImageView image;
	private final ProgressBar progressBar;
	private final String path;

	AudioDownloadCallback4(BabyHomeActivity activity,
			String url, ImageView image,
			ProgressBar progressBar, String path,
			LinearLayout container, File file) {
		this.activity = activity;

		this.image = image;
		this.progressBar = progressBar;
		this.path = path;
		this.container = container;
		this.file = file;

		this.url = url;
	}

	/**
	 * The result is cast to File before anything else, so a result of another type throws
	 * ClassCastException before any record changes.
	 */
	public final void onSuccess(Object result) {
		File file = (File) result;
		super.onSuccess(file);

		Logger.log("<BabyHomeActivity>", "\u97f3\u9891\u4e0b\u8f7d\u6210\u529f----->");

		// A null or missing file counts as failure: the record is deleted, the views are left as
		// they are and nothing plays.
		if (file == null || !file.exists()) {
			FileDownloadDAO.getInstance().deleteData(url);
			return;
		}
		// The last argument goes from 0 in onStart to 1 in onLoading and ends at 2 here, with the
		// file's length and hashCode stored alongside it.
		FileDownloadDAO.getInstance().updateData(
				url, file.length(), file.hashCode(), 2);
 
		// Views are restored before playback is requested, and playback uses the path and file
		// given at construction, not the downloaded result.
		this.activity.updateVoiceViews(
				this.image, this.progressBar);
		this.activity.sendPlayVoiceMessage(this.path,
				this.container, this.file);
	}

	/**
	 * 下载失败处理
	 */
	public final void onFailure(Throwable t, int errorNo,
			String strMsg) {
		super.onFailure(t, errorNo, strMsg);

		Logger.log("<BabyHomeActivity>", "strMsg----->"
				+ strMsg);

		this.activity.updateVoiceViews(
				this.image, this.progressBar);

		ToastUtil.showMessageDialogIfActive(this.activity.activity,
				R.id.activity_babyhome_babyitem_fl_prompt, "\u62b1\u6b49\uff0c\u97f3\u9891\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5~");

		// The record is deleted last, after the views and prompt, so a retry for the same url
		// starts again from the insert in onStart.
		FileDownloadDAO.getInstance().deleteData(url);
	}

	public final void onStart() {
		FileDownloadDAO.getInstance().insertData(url, 0.0, 0, 0);
	}

	public final void onLoading(long count, long current) {
		// Only the bytes received so far are stored; the total size is not written.
		FileDownloadDAO.getInstance().updateData(url, current, 0, 1);
	}
}
