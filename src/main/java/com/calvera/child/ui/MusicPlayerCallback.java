/*
 * Reacts to the voice area being hidden or shown. Hiding clears the bean's music path and hides
 * the play button and duration; showing hands off to playOrDownloadAudio.
 */
package com.calvera.child.ui;

import android.view.View;
import com.calvera.child.view.VoiceActionListener;

final class MusicPlayerCallback
  implements VoiceActionListener
{
  final DynamicManageEditActivity activity;

  MusicPlayerCallback(DynamicManageEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onHide()
  {
    this.activity.dynamicBean.setMusic(null);
    this.activity.playButton.setVisibility(View.GONE);
    this.activity.audioDurationText.setVisibility(View.GONE);
  }
  
  @Override
  public final void onShow()
  {
    DynamicManageEditActivity.playOrDownloadAudio(this.activity);
  }
}
