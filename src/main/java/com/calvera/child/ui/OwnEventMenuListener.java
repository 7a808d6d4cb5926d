package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.EventRegistration;

/**
 * Menu of the teacher's own event: position 0 views it, 1 asks to delete it; other positions
 * only close the dialog.
 */
final class OwnEventMenuListener implements AdapterView.OnItemClickListener {
	final EventFragment fragment;
	private final EventRegistration event;

	OwnEventMenuListener(EventFragment fragment, EventRegistration event) {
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
		switch (position) {
		case 0:
			Intent intent = new Intent(fragment.hostActivity, ViewEventActivity.class);
			intent.putExtra("event", event);
			intent.putExtra("table", event.getTable());
			fragment.hostActivity.startActivityForResult(intent, 403);
			fragment.hostActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case 1:
			fragment.confirmDelete(event);
			break;
		}
	}
}
