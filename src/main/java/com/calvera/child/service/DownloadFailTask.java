/*
 * Runnable that BindDownloadListener.onFailure posts to the UI thread. It hides the row's progress
 * bar and shows the status text as the failure label on a red background. It must run on the main
 * thread because it changes views.
 */
package com.calvera.child.service;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;

final class DownloadFailTask implements Runnable {
    final BindDownloadListener owner;
    private final ProgressBar progressBar;
    private final TextView statusView;

    DownloadFailTask(BindDownloadListener owner, ProgressBar progressBar, TextView statusView) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }

    @Override
    public final void run() {
        progressBar.setVisibility(View.GONE);
        statusView.setText("下载失败");
        statusView.setBackgroundColor(AppContext.getInstance().getResources().getColor(R.color.red));
        statusView.setVisibility(View.VISIBLE);
    }
}
