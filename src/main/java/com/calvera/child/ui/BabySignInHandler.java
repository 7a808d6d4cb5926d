/*
 * Handles message 1 by setting the activity's skipAnimation flag back to true and ignores every
 * other message code. Senders post message 1 with a 300 ms delay, after which thumbnails load
 * again.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;

final class BabySignInHandler extends Handler {
    
    BabySignInHandler(BabySignInActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        case 1 :
            this.activity.skipAnimation = true;
            break;
        }
    }

    final BabySignInActivity activity;
}
