package com.calvera.child.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Sets the start (type 0) or end (type 1) date of the event: the Date field and the button text
 * "yyyy-MM-dd", which is what is posted.
 */
final class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
	final NewEventActivity activity;
	private final int type;

	EventDateSetListener(NewEventActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
		String text = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		if (this.type == 0) {
			this.activity.startTime = calendar.getTime();
			this.activity.startDateButton.setText(text);
		} else {
			this.activity.endTime = calendar.getTime();
			this.activity.endDateButton.setText(text);
		}
	}
}
