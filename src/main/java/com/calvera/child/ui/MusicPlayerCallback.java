package com.calvera.child.ui;

import com.calvera.child.view.VoiceActionListener;

final class MusicPlayerCallback
  implements VoiceActionListener
{
  final DynamicManageEditActivity activity;

  MusicPlayerCallback(DynamicManageEditActivity paramNewMsgActivity)
  {
    this.activity = paramNewMsgActivity;
  }
  
  @Override
  public final void onHide()
  {
    this.activity.dynamicBean.setMusic(null);
    this.activity.playButton.setVisibility(8);
    this.activity.audioDurationText.setVisibility(8);
  }
  
  @Override
  public final void onShow()
  {
    DynamicManageEditActivity.playOrDownloadAudio(this.activity);
  }
}
