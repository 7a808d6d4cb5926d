/*
 * Connects to a stream through StreamConnector and acts as its MediaSink. Video frames are wrapped
 * in FrameBuffer objects and handed to a MyPlayView. PCM audio goes to an AudioTrack that is
 * rebuilt on format change, and statuses are forwarded to a PlayListener as errors. setView must
 * be called before a start method, because frames go straight to the view. Each start method
 * builds a new connector and resets the first-frame flag, and stop shuts down the connector and
 * the audio.
 */
package com.sdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.media.MediaSink;
import app.media.StreamConnector;

public final class StreamPlayer
        implements MediaSink
{
    private StreamConnector player;
    private AudioTrack audioTrack = null;
    private PlayListener listener;
    private MyPlayView view;
    private FrameBuffer currentFrame;

    private long lastUpdateTime = 0L;


    public final void setListener(PlayListener listener)
    {
        this.listener = listener;
    }

    public final void setView(MyPlayView view)
    {
        this.view = view;
    }


    private int sampleRate;
    private int bitsPerSample;
    private int channels;
    private boolean ready = true;
    /**
     * Set by the first video frame after a start, so onFirstFrame fires once per playback.
     */
    private boolean firstFrameSent = false;

    public final void onAudioPcm(byte[] pcm, int size, int sample_rate, int bitwidth, int channelcount)
    {
        try
        {
            // The format fields start at 0, so the first packet with a nonzero rate builds a
            // track. A later change of rate, bits or channels stops and releases the old track
            // first.
            if ((sample_rate != sampleRate) || (bitwidth != bitsPerSample) || (channelcount != channels))
            {
                sampleRate = sample_rate;
                bitsPerSample = bitwidth;
                channels = channelcount;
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
                int bits = AudioFormat.ENCODING_PCM_8BIT;
                if (bitwidth == 16) {
                    bits = AudioFormat.ENCODING_PCM_16BIT;
                }
                // This local holds the AudioFormat channel mask and shadows the field, which
                // already took the raw count above.
                int channels = AudioFormat.CHANNEL_OUT_MONO;
                if (channelcount != 1) {
                    channels = AudioFormat.CHANNEL_OUT_STEREO;
                }
                int bufsize = AudioTrack.getMinBufferSize(sample_rate, channels, bits);
                if (audioTrack == null) {
                    // After the release above the track is always null here, so a new one is built
                    // on every format change.
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, channels, bits, (bufsize * 2), AudioTrack.MODE_STREAM);
                }
                audioTrack.play();
            }
            audioTrack.write(pcm, 0, size);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void onStatus(int errorCode, int deviceErrorCode)
    {
        // Every status code goes to the listener as onError, which for PlayActivity stops
        // playback.
        if (listener != null) {
            listener.onError(errorCode, deviceErrorCode);
        }
    }

    public final void onVideoFrame(byte[] pixels, int size, int width, int height)
    {
        if (!firstFrameSent) {
            firstFrameSent = true;
            if (listener != null) {
                listener.onFirstFrame();
            }
        }
        // Each frame gets a new FrameBuffer, and the connector is flushed only after the view has
        // it.
        currentFrame = new FrameBuffer(pixels, size, width, height);
        view.setFrame(currentFrame);
        player.flush();
    }


    public final void startPlaybackById(String ip, int port, String ID)
    {
        // Resets the first-frame flag and creates a new connector that reports to this sink before
        // starting it.
        firstFrameSent = false;
        player = new StreamConnector();
        player.setListener(this);
        player.start(ip, port, ID);
    }


    public final void startPlaybackWithLogin(String ip, int port, String ID, String username, String password)
    {
        firstFrameSent = false;
        player = new StreamConnector();
        player.setListener(this);
        // Same setup as startPlaybackById, but the connector's loginAndConnect is called with the
        // credentials instead of start.
        player.loginAndConnect(ip, port, ID, username, password);
    }

    public final void stop()
    {
        player.stop();
        if (audioTrack != null)
        {
            audioTrack.stop();
            audioTrack.release();
        }
        audioTrack = null;
        // Zeroing sampleRate makes the next audio packet build a new track.
        sampleRate = 0;
    }
}
