/*
 * LoadDayCommentTask posts this to the UI thread to show loading before its network call.
 */
package com.calvera.child.ui;

final class ShowLoadingRunnable implements Runnable{

    final LoadDayCommentTask task;
    
    ShowLoadingRunnable(LoadDayCommentTask task){
    	this.task = task;
    }
    
	@Override
	public final void run() {
		task.activity.showLoading();
	}
    
}
