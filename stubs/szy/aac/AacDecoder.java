// Plain stand-in for the native AAC decoder (szy.aac, a JNI wrapper whose library is absent; no served Java package decodes AAC here): it decodes nothing, so AAC frames are skipped.
package szy.aac;

public class AacDecoder {
    /** 0: no decoder available (the caller treats a value above 0 as ready). */
    public int Init() {
        return 0;
    }

    /** Decodes nothing: returns 0 bytes of PCM, so the caller skips the frame. */
    public int Decode(byte[] in, int len, byte[] out, int sampleRate, int flags) {
        return 0;
    }

    public int GetSamplerates() {
        return 0;
    }
}
