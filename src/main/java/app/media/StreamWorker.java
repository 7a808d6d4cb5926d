package app.media;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 流服务器连接线程
 * 连接host:port，发送登录包（PacketBuilder），读取应答状态，然后接收帧：
 * 视频帧经AudioPlayer交给接收器，音频帧交给MediaDecodeThread解码。
 * 应答状态：两个大端int（状态，设备错误码），状态1为成功，负数为错误码（经onStatus报告）。
 * 帧：int帧类型、long时间戳(毫秒)、long codecInfo（见MediaFrame）、int长度，随后为数据，均为大端。
 */
final class StreamWorker extends Thread {

    /** 一帧数据的上限，超过视为数据错乱 */
    private static final int MAX_FRAME = 16 << 20;

    /** 连不上或连接中断时报告的状态 */
    private static final int LINK_FAILED = -3;

    private final StreamConnector owner;

    StreamWorker(StreamConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StreamConnector c = this.owner;
        c.workerDone = false;
        int status = 0;
        int devCode = 0;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(c.host, c.port), 5000);
            if (c.pipeline.attach(socket)) {
                OutputStream out = socket.getOutputStream();
                out.write(PacketBuilder.getInstance().buildPacket(c.cameraId, c.checkValue));
                out.flush();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                status = in.readInt();
                devCode = in.readInt();
                if (status > 0) {
                    c.player = new AudioPlayer(c.listener, c.outQueue);
                    c.decoder = new MediaDecodeThread(c.listener, c.inQueue);
                    c.decoder.start();
                    while (c.running) {
                        int frameType = in.readInt();
                        long timestamp = in.readLong();
                        long codecInfo = in.readLong();
                        int length = in.readInt();
                        if (length < 0 || length > MAX_FRAME) {
                            throw new IOException("bad frame length " + length);
                        }
                        byte[] data = new byte[length];
                        in.readFully(data);
                        MediaFrame frame = new MediaFrame(frameType, timestamp, codecInfo, data);
                        c.pipeline.put(frame);
                        if (frame.isVideo()) {
                            c.player.offer();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            status = LINK_FAILED;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        c.workerDone = true;
        // 主动停止时不再报告
        if (status < 0 && c.running && c.listener != null) {
            c.listener.onStatus(status, devCode);
        }
    }
}
