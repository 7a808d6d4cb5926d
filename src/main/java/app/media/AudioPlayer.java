package app.media;

/**
 * 帧播放器 - 把视频队列中的帧交给接收器(onVideoFrame)，一次一帧：
 * 接收器取走上一帧后调用flush()，才交下一帧；其间积压的帧只交最新的一帧
 */
final class AudioPlayer {

    private final MediaSink sink;
    private final FrameQueue frames;
    private boolean busy = false;
    private boolean released = false;

    AudioPlayer(MediaSink sink, FrameQueue frames) {
        this.sink = sink;
        this.frames = frames;
    }

    /**
     * 接收器空闲时交出最新的一帧
     */
    final void offer() {
        MediaFrame frame = null;
        synchronized (this) {
            if (this.busy || this.released) {
                return;
            }
            for (MediaFrame next = this.frames.poll(); next != null; next = this.frames.poll()) {
                frame = next;
            }
            if (frame == null || this.sink == null) {
                return;
            }
            this.busy = true;
        }
        this.sink.onVideoFrame(frame.getData(), frame.getLength(), frame.getWidth(), frame.getHeight());
    }

    /**
     * 上一帧已被取走，可以交下一帧
     */
    public final void flush() {
        synchronized (this) {
            this.busy = false;
        }
        offer();
    }

    public final void release() {
        synchronized (this) {
            this.released = true;
        }
        this.frames.clear();
    }
}
