package com.calvera.child.ui;

import android.view.View;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.StringUtils;

import java.io.File;

final class VideoPlayClickListenerNew
  implements View.OnClickListener
{
  final VideoPlayerActivityNew activity;

  VideoPlayClickListenerNew(VideoPlayerActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if ((!StringUtils.isEmpty(this.activity.videoUrl)) && (this.activity.videoUrl.startsWith("http://")))
    {
      File cachedFile = new File(AppStorage.videoCacheDir, Md5Util.md5(this.activity.videoUrl) + ".mp4");
      if (cachedFile.exists())
      {
        Logger.log(this.activity.logTag, "视频已经存在播放本地----->");
        // Writing the cached path back to videoUrl means later clicks skip the cache lookup.
        this.activity.videoUrl = cachedFile.getAbsolutePath();
      }
    }
    if (this.activity.videoUrl.startsWith("http://"))
      this.activity.playVideo(String.format("%s?_upt=%s", this.activity.videoUrl, StringUtils.upt(this.activity.videoUrl)), false);
    else
      this.activity.playVideo(this.activity.videoUrl, true);
  }
}
