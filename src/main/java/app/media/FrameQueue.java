package app.media;

import java.util.LinkedList;

/**
 * 帧队列（线程安全，先进先出）
 */
public final class FrameQueue {

    private final LinkedList<MediaFrame> frames = new LinkedList<MediaFrame>();

    public final synchronized void add(MediaFrame frame) {
        this.frames.add(frame);
    }

    /**
     * @return 队首的帧，队列为空时返回null
     */
    public final synchronized MediaFrame poll() {
        return this.frames.poll();
    }

    public final synchronized int size() {
        return this.frames.size();
    }

    public final synchronized void clear() {
        this.frames.clear();
    }
}
