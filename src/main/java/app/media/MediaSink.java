package app.media;

/**
 * 媒体数据接收器接口
 * 从流连接器和解码线程接收状态与数据
 */
public interface MediaSink {

    /**
     * 状态变化通知
     * @param type 状态类型
     * @param errorCode 错误码
     */
    void onStatus(int type, int errorCode);

    /**
     * 视频帧回调
     * @param rgb565 RGB_565像素数据
     * @param length 数据长度
     * @param width 帧宽
     * @param height 帧高
     */
    void onVideoFrame(byte[] rgb565, int length, int width, int height);

    /**
     * 音频回调，解码线程通过此方法传出解码后的PCM数据
     * @param pcm PCM数据
     * @param length 数据长度
     * @param sampleRate 帧头低16位（采样率）
     * @param bitsPerSample 帧头16~23位（采样位数）
     * @param channels 帧头24~27位（通道数）
     */
    void onAudioPcm(byte[] pcm, int length, int sampleRate, int bitsPerSample, int channels);
}
