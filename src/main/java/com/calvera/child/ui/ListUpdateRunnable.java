/*
 * Posted to the UI thread by MessageSendThread to redraw the chat list after a first send's entry
 * has taken the server's data.
 */
package com.calvera.child.ui;

final class ListUpdateRunnable implements Runnable
{
	final MessageSendThread sender;
    
	ListUpdateRunnable(MessageSendThread sendThread)
    {
        sender = sendThread;
    }

    @Override
    public final void run()
    {
        sender.activity.chatAdapter.notifyDataSetChanged();
    }
}
