// Plain stand-in for the native GSM codec (szy.gsm, a JNI wrapper whose library is absent; no served Java package decodes GSM here): it opens no decoder, so GSM frames are skipped.
package szy.gsm;

public class GSMCodec {
    /** -1: no decoder handle (the caller skips frames while the handle is negative). */
    public int Init() {
        return -1;
    }

    /** Decodes nothing: returns 0 bytes of PCM. */
    public int DecodeAudioData(byte[] in, int len, byte[] out, int handle) {
        return 0;
    }

    public void Release(int handle) {
    }
}
