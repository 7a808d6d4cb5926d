/*
 * A progress listener that ignores every transferred byte count it receives.
 */
package com.calvera.child.util;

import com.calvera.child.common.CustomMultiPartEntity;

final class NoOpProgressListener implements CustomMultiPartEntity.ProgressListener {
    @Override
    public final void transferred(long num) {
    }
}
