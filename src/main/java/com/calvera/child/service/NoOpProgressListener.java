/*
 * Progress listener for UpyunUploadThread uploads that ignores every progress report and keeps the
 * thread only as a reference.
 */
package com.calvera.child.service;

import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;

final class NoOpProgressListener implements ProgressListener {
	
	final UpyunUploadThread thread;
	NoOpProgressListener(UpyunUploadThread thread) {
		this.thread = thread;
	}

	@Override
	public void transferred(long num) {
	}
	
}
