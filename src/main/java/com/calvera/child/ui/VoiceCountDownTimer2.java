/*
 * Counts down an audio length on a TextView in whole seconds with a '' suffix, ticking every 1000
 * ms, then shows the full length again when it finishes.
 */
package com.calvera.child.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.calvera.child.util.Logger;

final class VoiceCountDownTimer2 extends CountDownTimer {
    private int seconds;
    private TextView textView;
    final DynamicManageEditActivity activity;

    /**
     * countDownInterval 倒计时间隔单位 millisInFuture 倒计时总时间，单位都是毫秒
     */
    public VoiceCountDownTimer2(DynamicManageEditActivity activity, long millisInFuture, TextView textView, int seconds) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.textView = textView;
        this.seconds = seconds;
    }

    public final void onFinish() {
        // At the end the label goes back to the original duration, not to zero.
        textView.setText(new StringBuilder(String.valueOf(seconds)).append("''").toString());
        Logger.log("<NewMsgActivity>", "倒计时完毕------>");
    }

    public final void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 4500 ms left shows 4''.
        textView.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000L)).append("''").toString());
    }
}
