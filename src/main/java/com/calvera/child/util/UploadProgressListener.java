/*
 * Empty type passed to ProgressMultipartEntity and stored by ProgressOutputStream.
 */
package com.calvera.child.util;

public interface UploadProgressListener {
}
