/*
 * Listener with no members that NetUtil.post hands to ProgressMultipartEntity.
 */
package com.calvera.child.util;

final class SilentProgressListener implements UploadProgressListener {
}
