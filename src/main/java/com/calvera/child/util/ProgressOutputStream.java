/*
 * Output stream wrapper that forwards every write to the wrapped stream and keeps a running byte
 * total. The listener is only stored.
 */
package com.calvera.child.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {
    private long bytesWritten;
    private final UploadProgressListener listener;

    public ProgressOutputStream(OutputStream outStream, UploadProgressListener listener) {
        super(outStream);
        this.listener = listener;
        this.bytesWritten = 0;
    }

    @Override
    public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // A block write goes to the underlying stream in one call and is counted once, instead of
        // byte by byte.
        this.out.write(buffer, byteOffset, byteCount);
        this.bytesWritten += (long) byteCount;
    }

    @Override
    public final void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        this.bytesWritten++;
    }
}
