/*
 * Runs the MP3 decoder's StartDecode on its own thread, clearing the owner's mp3Started flag
 * before the call and setting it only after a normal return, which stopDecoding polls.
 */
package app.media;

/**
 * 解码启动线程
 * 在独立线程中运行MP3解码器的StartDecode
 */
final class DecodeStartThread extends Thread {

    private MediaDecodeThread owner;

    /**
     * 构造函数
     * @param owner 所属的解码线程
     */
    DecodeStartThread(MediaDecodeThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            this.owner.mp3Started = false;
            this.owner.mp3Decoder.StartDecode();
            this.owner.mp3Started = true;
        } catch (Exception e) {
        }
        super.run();
    }
}
