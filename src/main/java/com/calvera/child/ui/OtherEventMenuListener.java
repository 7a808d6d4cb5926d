package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.EventRegistration;

/**
 * Menu of someone else's event: position 0 views it; any other position only closes the dialog.
 */
final class OtherEventMenuListener implements AdapterView.OnItemClickListener {
	final EventFragment fragment;
	private final EventRegistration event;

	OtherEventMenuListener(EventFragment fragment, EventRegistration event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		try {
			if (!fragment.hostActivity.isFinishing()) {
				fragment.menuDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (position == 0) {
			Intent intent = new Intent(fragment.hostActivity, ViewEventActivity.class);
			intent.putExtra("event", event);
			intent.putExtra("table", event.getTable());
			fragment.hostActivity.startActivityForResult(intent, 403);
			fragment.hostActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}
}
