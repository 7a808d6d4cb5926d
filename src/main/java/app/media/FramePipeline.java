package app.media;

import java.io.IOException;
import java.net.Socket;

/**
 * 帧管道 - 把流连接收到的帧分入视频队列(out)和音频队列(in)，close时关闭流连接
 */
final class FramePipeline {

    /** 视频最多积压的帧数，多出的旧帧丢弃 */
    private static final int MAX_VIDEO = 3;

    private final FrameQueue out;
    private final FrameQueue in;
    private Socket socket;
    private boolean closed = false;

    FramePipeline(FrameQueue out, FrameQueue in) {
        this.out = out;
        this.in = in;
    }

    /**
     * 登记流连接，以便close时关闭它
     * @return 管道已关闭时返回false
     */
    final synchronized boolean attach(Socket socket) {
        this.socket = socket;
        return !this.closed;
    }

    final void put(MediaFrame frame) {
        if (this.closed) {
            return;
        }
        if (frame.isVideo()) {
            this.out.add(frame);
            while (this.out.size() > MAX_VIDEO) {
                this.out.poll();
            }
        } else {
            this.in.add(frame);
        }
    }

    /**
     * 关闭管道和流连接
     * @param clear 是否同时清空两个队列
     */
    final synchronized void close(boolean clear) {
        this.closed = true;
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (clear) {
            this.out.clear();
            this.in.clear();
        }
    }
}
