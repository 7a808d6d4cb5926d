package app.media;

/**
 * 媒体帧 - 流服务器发来的一帧
 * codecInfo: 28~31位编码（0=视频RGB_565，1=AAC，3=MP3，4=GSM）；
 * 视频帧16~27位为宽、0~15位为高；音频帧24~27位声道数、16~23位采样位数、0~15位采样率
 */
public final class MediaFrame {

    /** 帧类型，1表示（重新）开始后的第一帧，音频同步从此帧重算 */
    private final int frameType;

    /** 时间戳（毫秒） */
    private final long timestamp;

    private final long codecInfo;

    private final byte[] data;

    MediaFrame(int frameType, long timestamp, long codecInfo, byte[] data) {
        this.frameType = frameType;
        this.timestamp = timestamp;
        this.codecInfo = codecInfo;
        this.data = data;
    }

    public final int getFrameType() {
        return this.frameType;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final long getCodecInfo() {
        return this.codecInfo;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getLength() {
        return this.data.length;
    }

    /** 编码为0的是视频帧 */
    final boolean isVideo() {
        return (this.codecInfo >> 28) == 0;
    }

    final int getWidth() {
        return (int) ((this.codecInfo >> 16) & 0xfffL);
    }

    final int getHeight() {
        return (int) (this.codecInfo & 0xffffL);
    }
}
