/*
 * Progress listener that ignores every byte count it receives.
 */
package com.calvera.child.util;

import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;

final class NoOpProgressListener2 implements ProgressListener {
    @Override
    public void transferred(final long num) {}
}
