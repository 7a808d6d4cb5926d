package com.calvera.child.ui;

import android.view.View;

/**
 * The header's action on the baby home page: loads the baby's parents' phone numbers (the view's
 * tag holds the baby id) and offers them for dialing.
 */
final class TeacherNameClickListener implements View.OnClickListener {
	final BabyNewsAdapter adapter;

	TeacherNameClickListener(BabyNewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Object babyId = view.getTag();
		if (babyId != null)
			new LoadPhoneNumbersTask(adapter.activity).start(new String[] { babyId.toString() });
	}
}
