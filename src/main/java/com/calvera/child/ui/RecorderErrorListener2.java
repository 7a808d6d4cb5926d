package com.calvera.child.ui;

import android.media.MediaRecorder;

import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;

final class RecorderErrorListener2 implements MediaRecorder.OnErrorListener {
  final NewMsgActivity activity;
  
  RecorderErrorListener2(NewMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onError(MediaRecorder recorder, int what, int extra) {
    ToastUtil.showShortToast(this.activity, "抱歉，音频录制出错！");
    // The recorder is reset before release; a released MediaRecorder cannot be used again.
    this.activity.recorder.reset();
    this.activity.recorder.release();
    this.activity.clearRecorder();
    // Drops the partial file and clears the path so the failed take is not treated as a recording.
    if ((!StringUtils.isEmpty(this.activity.audioPath)) && (new File(this.activity.audioPath).exists()))
      new File(this.activity.audioPath).delete(); 
    this.activity.audioPath = "";
    if (this.activity.recordDialog != null)
      this.activity.recordDialog.dismiss(); 
  }
}
