/*
 * Closes DayCommentActivity on ScrollCallback events: onShow finishes at once, while onHide first
 * calls saveComment(null, true), shows a "保存成功~" toast, then finishes.
 */
package com.calvera.child.ui;


import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.ScrollCallback;

final class DayCommentCallback implements ScrollCallback {

    final DayCommentActivity activity;

    DayCommentCallback(DayCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.finish();
    }

    @Override
    public final void onHide() {
        activity.saveComment(null, true);

        ToastUtil.showShortToast(activity.activity, "保存成功~");
        activity.finish();
    }
}
