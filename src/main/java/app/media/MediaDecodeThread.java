/*
 * Takes media frames from a FrameQueue, paces them against a wall-clock base derived from frame
 * timestamps, decodes MP3, GSM or AAC audio by the codec bits in each frame's codec info, and
 * passes the PCM to a MediaSink. run owns the loop and creates each decoder on the first frame of
 * its type. stopDecoding, called from another thread, clears running, waits briefly for the loop
 * to end, then releases the decoders. DecodeStartThread shares mp3Decoder and mp3Started with this
 * class, so the MP3 start call runs outside the decode loop.
 */
package app.media;

import com.mp3.MP3Decoder;

import szy.aac.AacDecoder;
import szy.gsm.GSMCodec;

/**
 * 媒体解码线程
 * 支持MP3、AAC、GSM三种解码格式
 */
public final class MediaDecodeThread extends Thread {

    private FrameQueue queue;
    private MediaSink sink;
    private boolean running = false;
    /**
     * True whenever the loop is not running; it starts true, so stopDecoding on a thread that
     * never ran skips the wait.
     */
    private boolean finished = true;

    // GSM解码器
    private GSMCodec gsmCodec = null;
    private int gsmHandle = -1;
    private int sampleRate;
    private int channels;
    private int codecFlags;

    // MP3解码器
    MP3Decoder mp3Decoder = null;
    /**
     * Stays true except while DecodeStartThread is inside StartDecode; stopDecoding waits on it
     * before it drops the decoder.
     */
    boolean mp3Started = true;
    private DecodeStartThread mp3Thread = null;

    // AAC解码器
    private AacDecoder aacDecoder = null;

    public MediaDecodeThread(MediaSink sink, FrameQueue queue) {
        this.sink = sink;
        this.queue = queue;
    }

    /**
     * Polls finished every 50 ms. After the seventh sleep (about 350 ms) it interrupts this thread
     * and stops waiting; an exception from sleep is printed and the wait goes on.
     */
    public final void stopDecoding() {
        int mp3Waits = 0;
        this.running = false;
        int waits = 0;
        // 等待解码循环结束，超时则中断线程
        while (!this.finished) {
            try {
                Thread.sleep(50L);
                if (++waits <= 6) {
                    continue;
                }
                interrupt();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        // Forced true so a later call does not wait again, even when the loop was only
        // interrupted.
        this.finished = true;
        if (this.gsmCodec != null && this.gsmHandle >= 0) {
            this.gsmCodec.Release(this.gsmHandle);
            this.gsmCodec = null;
            this.gsmHandle = -1;
        }
        if (this.mp3Decoder != null) {
            this.mp3Decoder.Release();
            try {
                // 等待MP3解码启动线程结束，超时则中断
                while (!this.mp3Started) {
                    Thread.sleep(100L);
                    if (++mp3Waits > 6) {
                        this.mp3Thread.interrupt();
                        break;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.mp3Thread = null;
            this.mp3Decoder = null;
        }
    }

    @Override
    public final void run() {
        this.finished = false;
        try {
            this.running = true;
            // Reused AAC output buffer; each decoded AAC frame is copied to an exact-size array
            // before it reaches the sink.
            byte[] decodedData = new byte[20480];
            byte[] pcmData = null;
            // lastAudioTime is the wall-clock time that matches timestamp 0, so elapsed play time
            // is now minus this value; -1 means not yet set.
            long lastAudioTime = -1;
            boolean jumpAhead = false;

            while (this.running) {
                MediaFrame frame = this.queue.poll();
                if (frame == null) {
                    try {
                        Thread.sleep(20L);
                    } catch (Exception e) {
                    }
                } else {
                    // A frame of type 1 resets pacing, so the lines below rebase the clock on this
                    // frame's timestamp.
                    if (frame.getFrameType() == 1) {
                        lastAudioTime = -1;
                        jumpAhead = false;
                    }

                    // While skipping, frames are dropped until one has a timestamp within 500 ms
                    // of the elapsed clock. For example, elapsed 10000 and timestamp 9700 ends the
                    // skip.
                    if (jumpAhead) {
                        if (Math.abs((System.currentTimeMillis() - lastAudioTime) - frame.getTimestamp()) <= 500) {
                            jumpAhead = false;
                        } else {
                            continue;
                        }
                    }

                    if (lastAudioTime == -1) {
                        lastAudioTime = System.currentTimeMillis() - frame.getTimestamp();
                    }

                    long diff = Math.abs((System.currentTimeMillis() - lastAudioTime) - frame.getTimestamp());
                    // Holds the frame until the clock is 500 ms past its timestamp. On the first
                    // frame the base was just set, so diff starts near 0 and the loop sleeps about
                    // 500 ms in 20 ms steps. Clearing running ends the wait.
                    while (diff < 500 && this.running) {
                        try {
                            Thread.sleep(20L);
                            diff = System.currentTimeMillis() - lastAudioTime - frame.getTimestamp();
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }

                    // More than 2 s behind: with 20 or more queued frames, later frames are
                    // dropped until they catch up; with fewer, the clock is rebased on this frame.
                    if (diff > 2000L) {
                        if (this.queue.size() >= 20) {
                            jumpAhead = true;
                        } else {
                            lastAudioTime = System.currentTimeMillis() - frame.getTimestamp();
                        }
                    }

                    int outputLen = 0;

                    // Codec info layout: the codec type comes from bit 28 upward, and bits 24-27,
                    // 16-23 and 0-15 fill codecFlags, channels and sampleRate. All three are
                    // overwritten on every frame and passed to the sink in that order.
                    int codecType = (int) (frame.getCodecInfo() >> 28);
                    this.sampleRate = (int) (frame.getCodecInfo() & 0xffffL);
                    this.channels = (int) ((frame.getCodecInfo() >> 16) & 0xffL);
                    this.codecFlags = (int) ((frame.getCodecInfo() >> 24) & 0xfL);

                    switch (codecType) {
                        case 3:
                            if (this.mp3Decoder == null) {
                                this.mp3Decoder = new MP3Decoder();
                                // The MP3 path sends each PCM chunk to the sink inside this case
                                // and leaves outputLen at 0, so the shared output block below is
                                // skipped.
                                pcmData = new byte[1152];
                                this.mp3Decoder.Init();
                                if (this.mp3Thread == null) {
                                    this.mp3Thread = new DecodeStartThread(this);
                                    this.mp3Thread.start();
                                }
                            }

                            this.mp3Decoder.AddMP3Data(frame.getData(), frame.getLength());

                            // Drains every chunk the decoder has ready, at most 1152 bytes each,
                            // copying each into an exact-length array; it stops at the first
                            // result of zero or less.
                            while (true) {
                                int pcmLen = this.mp3Decoder.GetPcmData(pcmData);
                                if (pcmLen > 0) {
                                    byte[] pcmOutput = new byte[pcmLen];
                                    System.arraycopy(pcmData, 0, pcmOutput, 0, pcmLen);
                                    if (this.sink != null) {
                                        this.sink.onAudioPcm(pcmOutput, pcmOutput.length,
                                                this.sampleRate, this.channels, this.codecFlags);
                                    }
                                }
                                if (pcmLen <= 0) {
                                    break;
                                }
                            }
                            break;

                        case 4:
                            if (this.gsmHandle < 0) {
                                this.gsmCodec = new GSMCodec();
                                this.gsmHandle = this.gsmCodec.Init();
                            }
                            // Input is read as 33-byte GSM frames that each yield 320 PCM bytes.
                            // For example, 66 bytes give 2 frames and a 640-byte buffer; leftover
                            // bytes beyond whole frames add nothing to the buffer size.
                            int gsmFrames = frame.getLength() / 33;
                            pcmData = new byte[gsmFrames * 320];

                            if (this.gsmHandle >= 0) {
                                outputLen = this.gsmCodec.DecodeAudioData(
                                        frame.getData(), frame.getLength(), pcmData, this.gsmHandle);
                            } else {
                                // When Init fails, the frame is dropped, and the codec is created
                                // again on the next GSM frame because gsmHandle is still negative.
                                continue;
                            }
                            break;

                        case 1:
                            // initOk is checked only on the frame that creates the decoder; later
                            // frames keep it true and go straight to Decode.
                            boolean initOk = true;
                            if (this.aacDecoder == null) {
                                this.aacDecoder = new AacDecoder();
                                initOk = this.aacDecoder.Init() > 0;
                            }

                            if (initOk) {
                                outputLen = this.aacDecoder.Decode(
                                        frame.getData(), frame.getLength(), decodedData,
                                        this.sampleRate, this.codecFlags);
                                // An empty or failed decode drops the frame without a sink call.
                                if (outputLen <= 0) {
                                    continue;
                                }
                                pcmData = new byte[outputLen];
                                System.arraycopy(decodedData, 0, pcmData, 0, outputLen);
                                break;
                            }
                            // 初始化失败时落入default，跳过此帧
                        default:
                            continue;
                    }

                    if (outputLen > 0) {
                        if (codecType == 1 && this.aacDecoder != null) {
                            // For AAC, the rate the decoder reports replaces the one read from the
                            // codec info.
                            this.sampleRate = this.aacDecoder.GetSamplerates();
                        }

                        if (pcmData != null && this.sink != null) {
                            this.sink.onAudioPcm(pcmData, pcmData.length,
                                    this.sampleRate, this.channels, this.codecFlags);
                        }
                    }
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Set even after an exception, so the wait in stopDecoding ends.
        this.finished = true;
        super.run();
    }
}
