/*
 * Runs on the UI thread and selects the last row of the chat list, using the message count read at
 * that moment.
 */
package com.calvera.child.ui;

final class ScrollToLastRunnable implements Runnable{
	
	final ScrollToBottomThread scrollThread;
	
	ScrollToLastRunnable(ScrollToBottomThread scrollThread){
		this.scrollThread = scrollThread;
	}
	
	@Override
	public final void run(){
		scrollThread.touchListener.activity.listView.setSelection(scrollThread.touchListener.activity.messages.size()-1);
	}
	
}
