/*
 * Custom View that draws the current frame bitmap scaled by matrix and overlays a
 * frames-per-second counter. It also holds the audio track and frame sizes that
 * PlayViewFrameListener fills in. release stops the connector and audio, recycles the bitmap,
 * resets the sizes and then requests a redraw.
 */
package com.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.media.MediaSink;
import app.media.StreamConnector;

public class PlayView extends View
{
  /**
   * viewWidth and viewHeight are the target size that frames are scaled to; frameWidth and
   * frameHeight hold the last frame's size.
   */
  int viewWidth;
  int viewHeight;
  int frameWidth = 0;
  int frameHeight = 0;
  int audioSampleRate;
  int audioBits;
  int audioChannels;
  Matrix matrix = null;
  
  Bitmap bitmap = null;

  AudioTrack audioTrack = null;
  
  Handler handler;
  private StreamConnector player;
  
  public PlayView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public PlayView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  
  public final void release()
  {
    if (player != null) {
      player.stop();
    }
    if (audioTrack != null)
    {
      try
      {
        audioTrack.stop();
      }
      catch (IllegalStateException e)
      {
        e.printStackTrace();
      }
      audioTrack.release();
      audioTrack = null;
    }
    // Zeroing the sample rate makes the next audio packet rebuild the track.
    audioSampleRate = 0;
    try
    {
      if ((bitmap != null) && (!bitmap.isRecycled()))
      {
        bitmap.recycle();
      }
      bitmap = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Zero sizes make the next frame, whatever its size, recompute the scale matrix.
    frameWidth = 0;
    frameHeight = 0;
    postInvalidate();
  }

  private MediaSink frameListener = new PlayViewFrameListener(this);

  private long lastTm = 0L;
  Paint mPaint = new Paint();

    protected void onDraw(Canvas canvas)
  {
    long nowTm = System.currentTimeMillis();
    // The rate comes from the gap since the previous draw, e.g. 40 ms gives 25. A zero gap gives 0
    // instead of dividing by zero.
    int fps = (nowTm != lastTm) ? (int)(1000L/(nowTm - lastTm)) : 0;
    lastTm = nowTm;
    super.onDraw(canvas);
    // Drawing errors are caught and printed, so the connector is still flushed below.
    try
    {
	canvas.drawBitmap(bitmap,matrix,null);
      mPaint.setTextSize(10);
      mPaint.setColor(Color.RED);
      canvas.drawText("fps:"+fps, 20, 20, mPaint);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (player != null)
    {
      player.flush();
    }
  }
}
