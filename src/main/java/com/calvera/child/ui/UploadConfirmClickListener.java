/*
 * A dialog button handler that keeps a message, a progress bar and a label from construction, and
 * on click passes them to BabyHomeActivity.showDownloadChoice. It ignores which button was
 * pressed, so it acts the same on any button it is attached to.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 确认按钮监听器
 */
final class UploadConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * 首页
     */
    final BabyHomeActivity activity;

    /**
     * 消息
     */
    private final String message;
    /**
     * 进度条
     */
    private final ProgressBar progressBar;
    /**
     * 文本
     */
    private final TextView label;

    /**
     * 构造方法
     */
    UploadConfirmClickListener(BabyHomeActivity appActivity, String msg, ProgressBar pb, TextView text) {

        activity = appActivity;
        message = msg;
        progressBar = pb;
        label = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showDownloadChoice(message, progressBar, label);
    }
}
