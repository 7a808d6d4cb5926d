/*
 * Passes the IM item tagged on a tapped resend icon to the adapter's resendCallback, ignoring
 * views tagged with anything else.
 */
package com.calvera.child.adapter;

import android.view.View;

import com.calvera.child.bean.IM;

final class MessageClickListener implements View.OnClickListener{
	final MessageAdapter adapter;
	
	MessageClickListener(MessageAdapter adapter){
		super();
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		Object msgObject = v.getTag();
		if(null != msgObject && msgObject instanceof IM){
			this.adapter.resendCallback.resend((IM)msgObject);
		}
	}
}
