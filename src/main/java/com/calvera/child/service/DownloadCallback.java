/*
 * Download callback that mirrors one URL's progress into FileDownloadDAO and into a ProgressDialog
 * held on the DownloadService. onStart inserts the record and opens the dialog over the top
 * activity. onLoading updates the stored byte count and the dialog percentage. onSuccess and
 * onFailure close the dialog and either finish or delete the record, and success also hands the
 * file back through notifyFileReady.
 */
package com.calvera.child.service;

import android.app.ProgressDialog;

import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;

import net.tsz.afinal.http.AjaxCallBack;

final class DownloadCallback extends AjaxCallBack {

	final DownloadService service;
	private final boolean cancelable;
    private String url;

	/**
	 * cancelable only decides whether the back key may dismiss the dialog built in onStart.
	 */
	DownloadCallback(DownloadService service, final String url, boolean cancelable) {
		this.service = service;
		this.cancelable = cancelable;
        this.url = url;
	}
	
	@Override
	public final void onSuccess(Object obj) {
		File file = (File) obj;
		super.onSuccess(file);
		Logger.log("<DownloadService>", "文件下载完成----->" + url + "---" + file.length());
		// The dialog exists only if onStart found a live top activity, so every use checks it for
		// null and for showing first.
		if(service.progressDialog != null && service.progressDialog.isShowing()) {
			service.progressDialog.setProgress(100);
			service.progressDialog.dismiss();				
		}
		if(file != null && file.exists()) {
			// The last argument is the record state: onStart writes 0, onLoading 1, and a finished
			// file 2; a missing file deletes the record instead.
			FileDownloadDAO.getInstance().updateData(url, file.length(), file.hashCode(), 2);
		} else {
			FileDownloadDAO.getInstance().deleteData(url);
		}
        service.notifyFileReady(file);
	}

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if(service.progressDialog != null && service.progressDialog.isShowing()) {
			service.progressDialog.setProgress(100);
			service.progressDialog.dismiss();	
		}
        FileDownloadDAO.getInstance().deleteData(url);
		if(ActivityStack.getInstance().getTopActivity() != null) {
			ToastUtil.showToastMessage(ActivityStack.getInstance().getTopActivity(), "文件下载失败~");			
		}
	}

	@Override
	public final void onLoading(long count, long current) {
		super.onLoading(count, current);
        // Stores the bytes received so far with state 1 on every call, before the dialog check, so
        // the record advances even when no dialog is shown.
        FileDownloadDAO.getInstance().updateData(url, current, 0, 1);
        if(count != 0 && service.progressDialog != null && service.progressDialog.isShowing()) {
			// The ratio is rounded to three decimals and scaled to whole percent: 1,234 of 10,000
			// bytes formats as 0.123 and gives step 12; a count of 0 skips this to avoid dividing
			// by zero.
			DecimalFormat df = new DecimalFormat("0.000");
			double progress = Double.parseDouble(df
					.format((double) current / count));
			int step = (int) (progress * 100);
			service.progressDialog.setProgress(step);
        }
	}

	@Override
	public final void onStart() {
		super.onStart();
		FileDownloadDAO.getInstance().insertData(url, 0.0, 0, 0);
		// A dialog needs a live window, so it is built only for a top activity that is not
		// finishing; otherwise the download runs without one.
		if(ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isFinishing()) {
            service.progressDialog = new ProgressDialog(ActivityStack.getInstance().getTopActivity());
            service.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            service.progressDialog.setTitle("温馨提示");
            service.progressDialog.setMessage("正在下载幼儿云园丁版，请稍后...");
            service.progressDialog.setProgress(0);
            service.progressDialog.setIndeterminate(false);
            service.progressDialog.setCanceledOnTouchOutside(false);
            service.progressDialog.setCancelable(cancelable);
            service.progressDialog.show();
		}
	}
}
