/*
 * Posted by MessageSendThread to redraw the chat list on the UI thread after a message's status
 * changes.
 */
package com.calvera.child.ui;

final class StatusUpdateRunnable implements Runnable{
	
	final MessageSendThread sender;
	
	StatusUpdateRunnable(MessageSendThread sender){
		this.sender = sender;
	}
	
	@Override
	public final void run(){
		sender.activity.chatAdapter.notifyDataSetChanged();
	}

}
