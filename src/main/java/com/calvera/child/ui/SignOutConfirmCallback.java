/*
 * Handles sign-out when the confirm view is shown. It trims the last character of the shared id
 * builder and starts SubmitSignInTask with the sign-out count from selectedCount, the ids, the
 * head count from the list size and type "1". The sign-in fields stay null and are not posted.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.view.ScrollCallback;

import java.util.List;

final class SignOutConfirmCallback implements ScrollCallback {

    @Override
    public void onHide() {
        
    }

    @Override
    public void onShow() {
        // For example, "4,9," becomes "4,9". The builder is changed in place, so an empty builder
        // throws and a repeat call trims again.
        builder.deleteCharAt(builder.length() - 1);
        String token = AppContext.token; 
        String classId = bean.getId();
        String outCount = (new StringBuilder()).append(this.activity.selectedCount).toString();
        String outBabies = builder.toString();
        String headCount = (new StringBuilder()).append(list.size()).toString();
        (new SubmitSignInTask(this.activity)).start(new String[] {token, classId, null, null, outCount, outBabies, headCount, "1"});
    }
    
    SignOutConfirmCallback(BabySignInActivity activity, StringBuilder builder, ClassBean bean, List list) {
        this.activity = activity;
        this.builder = builder;
        this.bean = bean;
        this.list = list;
    }
    
    final BabySignInActivity activity;
    private final StringBuilder builder;
    private final ClassBean bean;
    private final List list;
}
