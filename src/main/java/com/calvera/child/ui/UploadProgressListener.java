/*
 * Receives byte counts during a MessageSendThread voice upload and only logs them; no progress is
 * shown on screen.
 */
package com.calvera.child.ui;

import com.calvera.child.util.Logger;

final class UploadProgressListener implements com.calvera.child.common.CustomMultiPartEntity.ProgressListener {
	final MessageSendThread sender;
	
	UploadProgressListener(MessageSendThread sender) {
		this.sender = sender;
	}

	@Override
	public final void transferred(long transferredBytes) {
		Logger.log("<ChatActivity>", (new StringBuilder("音频进度----->")).append(transferredBytes).toString());
	}
}
