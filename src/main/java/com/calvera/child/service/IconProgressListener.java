/*
 * Progress listener for the icon upload that only logs each transferred count, under the log tag
 * of the service reached through the owning upload thread.
 */
package com.calvera.child.service;

import com.calvera.child.common.CustomMultiPartEntity.ProgressListener;
import com.calvera.child.util.Logger;

final class IconProgressListener implements ProgressListener {
	
	final IconUploadThread thread;
	IconProgressListener(IconUploadThread thread) {
		this.thread = thread;
	}

	@Override
	public void transferred(long num) {
		Logger.log(thread.service.logTag, "进度-----" +num);
	}
	
}
