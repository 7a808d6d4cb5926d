// Stand-in for the live-video platform's media server: takes the media login packet, then streams raw RGB_565 frames of the camera, and silent MP3 frames when it has sound.
package standin.video;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Login packet (app.media.PacketBuilder, 56 bytes): "AIDEM", 0x01, "88888" zero-padded to 20, the
 * camera id zero-padded to 30. Reply: int status (1 ok, -4 no such camera, -3 camera not on, -5 any
 * other packet), int device code. Then, every FRAME_MS: int frame type (1 first), long timestamp
 * ms, long codecInfo (codec 0 = raw RGB_565, width in bits 16-27, height in 0-15), int length, the
 * pixels: the camera's colour, 16-bit little-endian as Bitmap.copyPixelsFromBuffer reads them. A
 * camera with "sound" 1 also sends audio frames as time passes, each one silent MPEG-1 Layer III
 * frame (32 kHz mono, 32 kbit/s, 36 ms): codec 3 = MP3, channels in bits 24-27, bits per sample in
 * 16-23, sample rate in 0-15; the first audio frame has type 1. All integers big-endian.
 */
final class MediaServer extends TcpServer {
    static final int WIDTH = 160;
    static final int HEIGHT = 120;
    static final int FRAME_MS = 100;
    static final int MP3_MS = 36;
    static final long MP3_INFO = (3L << 28) | (1L << 24) | (16L << 16) | 32000;

    MediaServer(VideoPlatform platform, int port) throws IOException {
        super(platform, port);
    }

    @Override
    void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        byte[] packet = new byte[56];
        in.readFully(packet);
        JSONObject camera = platform.camera(field(packet, 26, 30));
        int status = 1;
        if (!"AIDEM".equals(field(packet, 0, 5)) || packet[5] != 1 || !"88888".equals(field(packet, 6, 20))) {
            status = -5;
        } else if (camera == null) {
            status = -4;
        } else if (camera.getIntValue("active") <= 0) {
            status = -3;
        }
        out.writeInt(status);
        out.writeInt(0);
        out.flush();
        if (status < 0) {
            return;
        }
        int rgb = Integer.parseInt(camera.getString("color").substring(1), 16);
        int pixel = ((rgb >> 8) & 0xf800) | ((rgb >> 5) & 0x07e0) | ((rgb >> 3) & 0x001f);
        byte[] frame = new byte[WIDTH * HEIGHT * 2];
        for (int i = 0; i < frame.length; i += 2) {
            frame[i] = (byte) pixel;
            frame[i + 1] = (byte) (pixel >> 8);
        }
        // header: sync, MPEG-1 Layer III, no CRC; 32 kbit/s, 32 kHz; mono. Zero side info and data: silence.
        byte[] mp3 = new byte[144];
        mp3[0] = (byte) 0xff;
        mp3[1] = (byte) 0xfb;
        mp3[2] = 0x18;
        mp3[3] = (byte) 0xc0;
        long start = System.currentTimeMillis();
        for (int n = 0, a = 0; ; n++) {
            long now = System.currentTimeMillis() - start;
            write(out, n == 0, now, ((long) WIDTH << 16) | HEIGHT, frame);
            for (; camera.getIntValue("sound") == 1 && a * MP3_MS <= now; a++) {
                write(out, a == 0, a * MP3_MS, MP3_INFO, mp3);
            }
            out.flush();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void write(DataOutputStream out, boolean first, long timestamp, long codecInfo, byte[] data) throws IOException {
        out.writeInt(first ? 1 : 0);
        out.writeLong(timestamp);
        out.writeLong(codecInfo);
        out.writeInt(data.length);
        out.write(data);
    }

    /** The text of a zero-padded field. */
    private static String field(byte[] packet, int from, int size) {
        int end = from;
        while (end < from + size && packet[end] != 0) {
            end++;
        }
        return new String(packet, from, end - from, StandardCharsets.US_ASCII);
    }
}
