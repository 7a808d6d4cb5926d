/*
 * Sets the fragment's home list adapter on its list view; LoadHomeTask posts this to the UI thread
 * after filling items from the cache.
 */
package com.calvera.child.ui;

final class SetAdapterRunnable implements Runnable {
	final LoadHomeTask owner;
	
	SetAdapterRunnable(LoadHomeTask loadHomeTask) {
		this.owner = loadHomeTask;
	}
	
	@Override
	public final void run() {
		owner.fragment.listView.setAdapter(owner.fragment.listAdapter);
	}
}
