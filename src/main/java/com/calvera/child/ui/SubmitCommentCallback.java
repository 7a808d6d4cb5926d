/*
 * On onShow it collects submit parameters, passes the same map to saveComment with false, and then
 * starts SubmitCommentTask with it. onHide does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.view.ScrollCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存并提交亲和宝
 */
final class SubmitCommentCallback implements ScrollCallback {
    final DayCommentActivity activity;

	SubmitCommentCallback(DayCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShow() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the stored input time in seconds, so 1500000000000 ms gives 1500000000; it is
        // omitted when absent or not positive.
        if(activity.localComment != null && activity.localComment.getInputtime() > 0){
            params.put("time", Long.toString(activity.localComment.getInputtime()/1000));
        }
        activity.saveComment(params, false);
        new SubmitCommentTask(activity, params).start(new Void[0]);
	}

	@Override
	public final void onHide() {
	}
}
