/*
 * A multipart HTTP entity that reports upload progress. writeTo hands the parent a
 * CountingOutputStream that wraps the real stream. Every write through it forwards the bytes, adds
 * them to a running total, and passes that total to the ProgressListener given at construction.
 * The constructors only mirror the parent's and store the listener.
 */
package com.calvera.child.common;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

	/**
	 * Must be non-null, because every write calls it.
	 */
	private final CustomMultiPartEntity.ProgressListener listener;

	public CustomMultiPartEntity(final CustomMultiPartEntity.ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public CustomMultiPartEntity(final HttpMultipartMode mode,
			final CustomMultiPartEntity.ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public CustomMultiPartEntity(HttpMultipartMode mode, final String boundary,
			final Charset charset, final CustomMultiPartEntity.ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counting stream is made on each writeTo, so the total starts again at 0 if the
		// entity is written a second time.
		super.writeTo(new CustomMultiPartEntity.CountingOutputStream(outstream,
				this.listener));
	}

	/**
	 * Receives the running total of bytes written so far, not the size of the last chunk.
	 */
	public static interface ProgressListener {
		void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final CustomMultiPartEntity.ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final CustomMultiPartEntity.ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// The write happens before counting, so bytes from a write that throws are not added
			// or reported.
			out.write(b, off, len);
			// Example: writes of 4096 and then 1000 bytes report 4096 and then 5096.
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			// Single-byte writes also add to the total and report it, so the total covers
			// whichever write path the parent uses.
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

}
