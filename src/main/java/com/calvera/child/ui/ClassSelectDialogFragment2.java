/*
 * Shows a multi-choice class picker and writes the choice back into NewSchoolWorkActivity. The
 * caller fills the names, values and initial checks through setItems before the dialog is first
 * created. Each tap updates a private copy of the checks. The positive button hands that array to
 * the activity's classChecked and shows the checked names, comma-joined, in its classSelectView.
 * Names and checks go into the saved state, so a recreated dialog rebuilds the same list.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 班级选择
 */
public final class ClassSelectDialogFragment2 extends DialogFragment implements
		DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

	/**
	 * Public and empty so the framework can recreate the fragment; the list is then rebuilt from
	 * the saved state in onCreateDialog.
	 */
	public ClassSelectDialogFragment2() {
	}

	private String[] itemNames;
	private String[] itemValues;

	private boolean[] checkedItems;

	public void setItems(String[] itemNames, String[] itemValues,
			boolean checkedItems[]) {
		this.itemNames = itemNames;
		this.itemValues = itemValues;
		// Copies the flags so taps never change the caller's array; checkedItems must not be null,
		// and its length sets the copy's length.
		this.checkedItems = new boolean[checkedItems.length];
		for (int i = 0; i < checkedItems.length; i++) {
			this.checkedItems[i] = checkedItems[i];
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("itemNames", itemNames);
		outState.putBooleanArray("checkedItems", checkedItems);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A null bundle means a first creation, so the arrays set by setItems are used as they
		// are.
		if (savedInstanceState != null) {
			itemNames = savedInstanceState.getStringArray("itemNames");
			checkedItems = savedInstanceState.getBooleanArray("checkedItems");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择班级");
		builder.setMultiChoiceItems(itemNames, checkedItems, this);
		builder.setPositiveButton("确定", this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the tapped row's index, matching positions in itemNames and checkedItems.
		checkedItems[which] = isChecked;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		NewSchoolWorkActivity activity = (NewSchoolWorkActivity) getActivity();
		// The activity gets this array itself, so later taps in this dialog would still change it.
		activity.classChecked = checkedItems;
		StringBuilder sb = new StringBuilder();
		// Names A, B, C checked true, false, true give "A,C,", and the trailing comma is then cut
		// to give "A,C"; with nothing checked the view is cleared.
		for (int i = 0; i < checkedItems.length; i++) {
			if (checkedItems[i]) {
				sb.append(itemNames[i]).append(",");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			activity.classSelectView.setText(sb.toString());
		} else {
			activity.classSelectView.setText("");
		}
		dismiss();
	}
}
