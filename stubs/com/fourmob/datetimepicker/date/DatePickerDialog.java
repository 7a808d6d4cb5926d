// Stand-in for flavienlaurent's datetimepicker DatePickerDialog (served only as an aar): a support DialogFragment
// that shows android.app.DatePickerDialog and hands the picked date (month from 0) on to its OnDateSetListener.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

	public interface OnDateSetListener {
		void onDateSet(int year, int month, int day);
	}

	/** The first year offered; the release build folded it into setYearRange. */
	private static final int MIN_YEAR = 2000;

	private OnDateSetListener listener;
	private int year;
	private int month;
	private int day;
	private int maxYear = 2100;
	private boolean calendarViewShown = true;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		return dialog;
	}

	/** Only the spinners show, not the calendar beside them. */
	public void hideCalendarView() {
		calendarViewShown = false;
	}

	/** Years from MIN_YEAR to maxYear can be picked. */
	public void setYearRange(int maxYear) {
		this.maxYear = maxYear;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
		DatePicker picker = dialog.getDatePicker();
		Calendar limit = Calendar.getInstance();
		limit.clear();
		limit.set(MIN_YEAR, Calendar.JANUARY, 1);
		picker.setMinDate(limit.getTimeInMillis());
		limit.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		picker.setMaxDate(limit.getTimeInMillis());
		picker.setCalendarViewShown(calendarViewShown);
		return dialog;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (listener != null) {
			listener.onDateSet(year, month, day);
		}
	}
}
