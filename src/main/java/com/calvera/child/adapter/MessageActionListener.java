package com.calvera.child.adapter;

import com.calvera.child.bean.IM;

/**
 * Called when the user asks to send a failed chat message again.
 */
public interface MessageActionListener {
	void resend(IM im);
}
