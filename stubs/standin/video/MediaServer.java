// Stand-in for the live-video platform's media server: takes the media login packet, then streams raw RGB_565 frames of the camera.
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
 * pixels: the camera's colour, 16-bit little-endian as Bitmap.copyPixelsFromBuffer reads them. All
 * integers big-endian.
 */
final class MediaServer extends TcpServer {
    static final int WIDTH = 160;
    static final int HEIGHT = 120;
    static final int FRAME_MS = 100;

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
        long start = System.currentTimeMillis();
        for (int n = 0; ; n++) {
            out.writeInt(n == 0 ? 1 : 0);
            out.writeLong(System.currentTimeMillis() - start);
            out.writeLong(((long) WIDTH << 16) | HEIGHT);
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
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
