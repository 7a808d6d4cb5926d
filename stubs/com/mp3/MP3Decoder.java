// Stand-in for the native MP3 decoder wrapper com.mp3.MP3Decoder (JNI, its library absent): hands on to JLayer.
// AddMP3Data queues stream bytes, StartDecode (run on its own thread) decodes them frame by frame into 16-bit
// little-endian PCM, GetPcmData takes what is decoded so far, and Release ends the stream and the decoding.
package com.mp3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class MP3Decoder {
	private final Object lock = new Object();
	/** MP3 bytes not yet read by the decoder. */
	private byte[] input = new byte[0];
	private int inputStart;
	private boolean released;
	/** Decoded PCM not yet taken. */
	private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

	/** Returns 0: nothing needs setting up before the first data. */
	public int Init() {
		return 0;
	}

	public void AddMP3Data(byte[] data, int length) {
		synchronized (lock) {
			int left = input.length - inputStart;
			byte[] joined = new byte[left + length];
			System.arraycopy(input, inputStart, joined, 0, left);
			System.arraycopy(data, 0, joined, left, length);
			input = joined;
			inputStart = 0;
			lock.notifyAll();
		}
	}

	/** Copies up to out.length decoded bytes into out and returns their number, 0 when none are ready. */
	public int GetPcmData(byte[] out) {
		synchronized (pcm) {
			byte[] all = pcm.toByteArray();
			int n = Math.min(out.length, all.length);
			System.arraycopy(all, 0, out, 0, n);
			pcm.reset();
			pcm.write(all, n, all.length - n);
			return n;
		}
	}

	/** Decodes until Release; blocks while waiting for data. */
	public void StartDecode() throws Exception {
		Bitstream bitstream = new Bitstream(new QueueStream());
		Decoder decoder = new Decoder();
		try {
			Header header;
			while ((header = bitstream.readFrame()) != null) {
				SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
				short[] samples = output.getBuffer();
				int count = output.getBufferLength();
				byte[] bytes = new byte[count * 2];
				for (int i = 0; i < count; i++) {
					bytes[2 * i] = (byte) samples[i];
					bytes[2 * i + 1] = (byte) (samples[i] >> 8);
				}
				synchronized (pcm) {
					pcm.write(bytes, 0, bytes.length);
				}
				bitstream.closeFrame();
			}
		} finally {
			bitstream.close();
		}
	}

	public void Release() {
		synchronized (lock) {
			released = true;
			lock.notifyAll();
		}
	}

	/** The queued bytes as a stream that waits for more and ends after Release. */
	private final class QueueStream extends InputStream {
		@Override
		public int read() throws java.io.IOException {
			byte[] one = new byte[1];
			return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws java.io.IOException {
			synchronized (lock) {
				while (inputStart == input.length && !released) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						throw new java.io.InterruptedIOException();
					}
				}
				if (released) {
					return -1;
				}
				int n = Math.min(len, input.length - inputStart);
				System.arraycopy(input, inputStart, b, off, n);
				inputStart += n;
				return n;
			}
		}
	}
}
