/*
 * Marks a dynamic as clicked when its comment EditText gains focus. The list index comes from the
 * view's R.id.postion tag, which ReplyCallback sets, and non-Integer or missing tags are ignored.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.EditText;

import com.calvera.child.R;

final class EditFocusListener implements View.OnFocusChangeListener
{
	final LookDynamicFragment owner;
	
	EditFocusListener(LookDynamicFragment master)
	{
		this.owner = master;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus && v != null && v instanceof EditText)
		{
			Object tag = v.getTag(R.id.postion);
			if(tag != null && tag instanceof Integer && owner.dynamics != null)
			{
				int position = (Integer)tag;
				owner.dynamics.get(position).setClick(true);
			}
		}
	}
}
