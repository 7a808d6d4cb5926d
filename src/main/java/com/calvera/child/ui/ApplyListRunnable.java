/*
 * Runnable that makes a DayCommentLoadTask display its own loaded comments list through
 * showComments.
 */
package com.calvera.child.ui;

/*
 * 显示从本地加载的数据
 */
final class ApplyListRunnable implements Runnable{

    final DayCommentLoadTask task;
    
    ApplyListRunnable(DayCommentLoadTask task){
    	this.task = task;
    }
    
	@Override
	public final void run() {
		task.showComments(task.comments);
	}
	
}
