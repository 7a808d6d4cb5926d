/*
 * Multipart HTTP body that, when written, routes its bytes through a ProgressOutputStream built
 * with the given listener.
 */
package com.calvera.child.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {
    private final UploadProgressListener listener;

    public ProgressMultipartEntity(UploadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void writeTo(OutputStream outStream) throws IOException {
        super.writeTo(new ProgressOutputStream(outStream, this.listener));
    }
}
