/*
 * When the confirm view is shown, this submits a sign-in for the chosen class through
 * SubmitSignInTask. The shared builder supplies the joined ids, the activity's selectedCount
 * supplies the sign-in count and the list size supplies the head count. onHide does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.view.ScrollCallback;

import java.util.List;

final class SignInConfirmCallback implements ScrollCallback {
    
    SignInConfirmCallback(BabySignInActivity activity, StringBuilder builder, ClassBean bean, List list) {
        this.activity = activity;
        this.builder = builder;
        this.bean = bean;
        this.list = list;
    }
    
    @Override
    public void onHide() {
        
    }

    @Override
    public void onShow() {
        // This removes the builder's last character in place, so "4,9," becomes "4,9". An empty
        // builder throws here, and a second onShow on the same builder would cut one more
        // character.
        builder.deleteCharAt(builder.length() - 1);
        String token = AppContext.token;
        String classId = this.bean.getId();
        String signInCount = (new StringBuilder()).append(activity.selectedCount).toString();
        String signInBabies = builder.toString();
        // The array follows SubmitSignInTask's parameter order. The sign-out fields and type stay
        // null, so those keys are left out of the post.
        String headCount = (new StringBuilder()).append(this.list.size()).toString();
        (new SubmitSignInTask(this.activity)).start(new String[] { token, classId, signInCount, signInBabies, null, null, headCount, null });

    }
    
    final BabySignInActivity activity;
    
    private final StringBuilder builder;
    private final ClassBean bean; //The present selected class
    private final List list;
}
