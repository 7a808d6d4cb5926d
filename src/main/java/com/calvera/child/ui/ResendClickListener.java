/*
 * When the resend dialog is confirmed, starts a MessageSendThread for the stored message with the
 * chat's class id and baby id, so the sending runs on its own thread.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

import com.calvera.child.bean.IM;

final class ResendClickListener implements android.content.DialogInterface.OnClickListener {

	final ResendCallback owner;
	private final IM message;

	ResendClickListener(ResendCallback owner, IM msg) {
		this.owner = owner;
		message = msg;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
    	MessageSendThread thread = new MessageSendThread(owner.activity, owner.activity.classId, owner.activity.babyId, message, true);
    	thread.start();
    }
}
