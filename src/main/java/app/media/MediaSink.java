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
     * 数据接收回调
     * @param pcmData 数据字节
     * @param length 数据长度
     * @param sampleRate 采样率
     * @param channels 通道数
     */
    void onPcmData(byte[] pcmData, int length, int sampleRate, int channels);

    /**
     * 帧数据回调，解码线程通过此方法传出解码后的数据
     * @param frameData 帧数据
     * @param length 数据长度
     * @param frameType 帧头低16位
     * @param encoding 帧头16~23位
     * @param extra 帧头24~27位
     */
    void onEncodedFrame(byte[] frameData, int length, int frameType, int encoding, int extra);
}
