package com.calvera.child.ui;

import com.calvera.child.bean.EventRegistration;
import com.calvera.child.view.ScrollCallback;

/**
 * "删除" of the delete-event dialog: deletes the event on the server (DeleteEventTask), which
 * also drops it from the fragment's list.
 */
final class DeleteEventListener implements ScrollCallback {

	final EventFragment fragment;
	private final EventRegistration event;

	DeleteEventListener(EventFragment fragment, EventRegistration event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public void onHide() {
		new DeleteEventTask(fragment, event).execute(event.getId());
	}

	@Override
	public void onShow() {
	}
}
