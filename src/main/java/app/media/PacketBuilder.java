/*
 * Assembles a login packet in a shared 1024-byte buffer through one lazily created instance. The
 * packet is a reversed tag, a 0x01 marker, then fixed-width zero-padded fields, copied out at the
 * computed length. buildPacket resets the buffer before each build and returns a new array, so
 * results of earlier calls are unaffected.
 */
package app.media;

/**
 * 数据包构建器（单例） - 组装登录认证数据包
 */
public class PacketBuilder {

    /** 数据缓冲区 */
    private byte[] buffer;

    /** 缓冲区数据长度 */
    private int length = 0;

    /** 单例实例 */
    private static PacketBuilder instance = null;

    /**
     * 字符串反转
     * @param s 原始字符串
     * @return 反转后的字符串
     */
    private static String reverse(String s) {
        // Builds the reversed text one character at a time, e.g. "MEDIA" becomes "AIDEM".
        String reversed = "";
        for (int i = s.length() - 1; i >= 0; i--) {
            reversed = reversed + String.valueOf(s.charAt(i));
        }
        return reversed;
    }

    /**
     * 单例入口
     * @return PacketBuilder实例
     */
    public static PacketBuilder getInstance() {
        if (instance == null) {
            synchronized (PacketBuilder.class) {
                if (instance == null) {
                    instance = new PacketBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 向缓冲区末尾追加字节
     * @param data 追加的字节
     * @param size 字节长度
     * @return 是否成功
     */
    private boolean appendBytes(byte[] data, int size) {
        boolean ok = false;
        // Copies only when the whole chunk fits within 1024 bytes; otherwise nothing is written
        // and false is returned.
        if (1024 >= this.length + size) {
            System.arraycopy(data, 0, this.buffer, this.length, size);
            this.length += size;
            ok = true;
        }
        return ok;
    }

    /**
     * 向缓冲区末尾追加分隔标记（0x01）
     * @return 始终为false
     */
    private boolean appendMarker() {
        // Writes nothing once the buffer is full; callers ignore the result, which is always
        // false.
        if (this.length < 1024) {
            this.buffer[this.length] = 1;
            this.length++;
        }
        return false;
    }

    /**
     * 重置缓冲区
     */
    private void reset() {
        this.buffer = null;
        this.buffer = new byte[1024];
        this.length = 0;
    }

    /**
     * 构建登录数据包
     * @param userId 用户ID
     * @param password 密码
     * @return 构建完成的数据包字节
     */
    public final byte[] buildPacket(String userId, String password) {
        byte[] result;

        // A null or empty password selects the 56-byte layout: 5-byte tag, marker, 20-byte version
        // field and 30-byte user field. Otherwise an extra 30-byte password field makes 86 bytes.
        if (password == null || "".equals(password)) {
            // 无密码模式
            reset();
            byte[] protocolVersion = "88888".getBytes();
            byte[] userIdBytes = userId.getBytes();

            byte[] protocolVersionPadded = new byte[20];
            byte[] userIdPadded = new byte[30];

            System.arraycopy(protocolVersion, 0, protocolVersionPadded, 0, protocolVersion.length);
            // userId must encode to at most 30 bytes under the default charset, or arraycopy
            // throws; a null userId throws before that point.
            System.arraycopy(userIdBytes, 0, userIdPadded, 0, userIdBytes.length);

            byte[] packetHeader = reverse("MEDIA").getBytes();
            int packetLength = protocolVersionPadded.length + packetHeader.length +
                    userIdPadded.length + 1;

            appendBytes(packetHeader, packetHeader.length);
            appendMarker();
            appendBytes(protocolVersionPadded, protocolVersionPadded.length);
            appendBytes(userIdPadded, userIdPadded.length);

            result = new byte[packetLength];
            // Copies exactly the computed length, which equals the bytes appended because every
            // append fits well inside 1024.
            System.arraycopy(this.buffer, 0, result, 0, packetLength);
        } else {
            // 有密码模式
            reset();
            byte[] protocolVersion = "1".getBytes();
            byte[] userIdBytes = userId.getBytes();
            byte[] passwordBytes = password.getBytes();

            byte[] protocolVersionPadded = new byte[20];
            byte[] userIdPadded = new byte[30];
            byte[] passwordPadded = new byte[30];

            System.arraycopy(protocolVersion, 0, protocolVersionPadded, 0, protocolVersion.length);
            System.arraycopy(userIdBytes, 0, userIdPadded, 0, userIdBytes.length);
            // The same 30-byte limit applies to the password; shorter values are padded with zero
            // bytes.
            System.arraycopy(passwordBytes, 0, passwordPadded, 0, passwordBytes.length);

            byte[] packetHeader = reverse("MEDIA").getBytes();
            int packetLength = protocolVersionPadded.length + packetHeader.length +
                    userIdPadded.length + passwordPadded.length + 1;

            appendBytes(packetHeader, packetHeader.length);
            appendMarker();
            appendBytes(protocolVersionPadded, protocolVersionPadded.length);
            appendBytes(userIdPadded, userIdPadded.length);
            appendBytes(passwordPadded, passwordPadded.length);

            result = new byte[packetLength];
            System.arraycopy(this.buffer, 0, result, 0, packetLength);
        }

        return result;
    }
}
