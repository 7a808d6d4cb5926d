/*
 * MediaSink that feeds a PlayView. Decoded frames are copied into the view's bitmap and redrawn,
 * and PCM audio is written to an AudioTrack that is rebuilt whenever the sample format changes.
 * Status codes go to the view's handler, and then the view is released. All state lives in
 * PlayView's fields, which this class reads and writes directly.
 */
package com.sdk;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;

import app.media.MediaSink;

import java.nio.ByteBuffer;

final class PlayViewFrameListener
  implements MediaSink
{
  final PlayView playView;
  
  PlayViewFrameListener(PlayView playView)
  {
    this.playView = playView;
  }
  
  public final void onVideoFrame(byte[] data, int length, int width, int height)
  {
    // On a new frame size it posts 100, records the size and rescales the matrix; e.g. a 640x480
    // frame in a 1080x810 view scales both axes by 1.6875.
    if ((width != this.playView.frameWidth) || (height != this.playView.frameHeight))
    {
      if (this.playView.handler != null) {
        this.playView.handler.sendEmptyMessage(100);
      }
      this.playView.frameWidth = width;
      this.playView.frameHeight = height;
      if (this.playView.matrix == null) {
        this.playView.matrix = new Matrix();
      }

      // The two ratios are separate, so a frame whose shape differs from the view is stretched
      // rather than letterboxed.
      float ratiow = this.playView.viewWidth / (float)width;
      float ratioh = this.playView.viewHeight / (float)height;

      playView.matrix.setScale(ratiow, ratioh);
    }

    // The bitmap is created from the frame's size and recreated when that size changes. Data must fill it as RGB_565 at 2
    // bytes per pixel, e.g. 640x480 needs 614400 bytes.
    if ((this.playView.bitmap == null) || (this.playView.bitmap.getWidth() != width) || (this.playView.bitmap.getHeight() != height)) {
      this.playView.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    // Copies the first length bytes into the bitmap, then asks for a redraw from this thread.
    this.playView.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, length));
    this.playView.postInvalidate();
  }

  public final void onAudioPcm(byte[] data, int length, int sampleRate, int sampleBits, int channels)
  {
    try
    {
      // The track is rebuilt only when the rate, bit depth or channel count changes; otherwise
      // each packet is just written.
      if ((sampleRate != this.playView.audioSampleRate) || (sampleBits != this.playView.audioBits) || (channels != this.playView.audioChannels))
      {
        this.playView.audioSampleRate = sampleRate;
        this.playView.audioBits = sampleBits;
        this.playView.audioChannels = channels;
        if (this.playView.audioTrack != null)
        {
          try
          {
            this.playView.audioTrack.stop();
          }
          catch (IllegalStateException e)
          {
            e.printStackTrace();
          }
          this.playView.audioTrack.release();
          this.playView.audioTrack = null;
        }
        // Only 16 selects 16-bit PCM; any other bit depth is played as 8-bit.
        int bits = AudioFormat.ENCODING_PCM_8BIT;
        if (sampleBits == 16) {
          bits = AudioFormat.ENCODING_PCM_16BIT;
        }
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        // One channel plays as mono; any other count, including 0, plays as stereo.
        if (channels != 1) {
          channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, bits);
        // The buffer is twice the platform minimum for this format, in streaming mode.
        this.playView.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, bits, minBufSize * 2, AudioTrack.MODE_STREAM);

        this.playView.audioTrack.play();
      }
      this.playView.audioTrack.write(data, 0, length);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void onStatus(int code, int deviceCode)
  {
    // Codes -5 to -1 go to the view's handler, and -1 also carries the device code in arg1. Other
    // codes send nothing. The view is released for every status.
    switch (code)
    {
    case -5: 
      playView.handler.sendEmptyMessage(code);
      break;
    case -4: 
      playView.handler.sendEmptyMessage(code);
      break;
    case -3: 
      playView.handler.sendEmptyMessage(code);
      break;
    case -2: 
      playView.handler.sendEmptyMessage(code);
      break;
    case -1: 
      Message msg = new Message();
      msg.what = code;
      msg.arg1 = deviceCode;
      playView.handler.sendMessage(msg);
      break;
    }
    this.playView.release();
  }
}
