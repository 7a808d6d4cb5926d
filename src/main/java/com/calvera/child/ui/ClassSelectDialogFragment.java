/*
 * Shows a multi-choice dialog of class names for the notify screen and, on confirm, writes the
 * checked flags and a comma-joined list of the checked names back into the host NewNotifyActivity.
 * setItems must be called before the dialog is first shown, because it fills the arrays that
 * onCreateDialog binds to the list. Each tap flips one entry of checkedItems, and the confirm
 * button later hands that same array to the activity.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class ClassSelectDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
  private boolean[] checkedItems;
  
  private String[] classIds;
  
  private String[] classNames;
  
  public ClassSelectDialogFragment() {
  }
  
  public final void setItems(String[] classNames, String[] classIds, boolean[] checked) {
    this.classNames = classNames;
    this.classIds = classIds;
    // Copies the flags so that ticking boxes does not change the caller's array; checked must not
    // be null.
    this.checkedItems = new boolean[checked.length];
    for (int b = 0; b < checked.length; b++)
      this.checkedItems[b] = checked[b]; 
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putStringArray("classNames", this.classNames);
    outState.putBooleanArray("checkedItems", this.checkedItems);
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      this.classNames = savedInstanceState.getStringArray("classNames");
      this.checkedItems = savedInstanceState.getBooleanArray("checkedItems");
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("选择班级");
    builder.setMultiChoiceItems(this.classNames, this.checkedItems, this);
    builder.setPositiveButton("确定", this);
    return builder.create();
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    this.checkedItems[which] = isChecked;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    NewNotifyActivity activity = (NewNotifyActivity) getActivity();
    activity.classChecked = this.checkedItems;
    StringBuilder builder = new StringBuilder();
    // Joins the checked names with commas. For example, names A, B, C with flags true, false, true
    // build "A,C,", and the last comma is cut below; with nothing checked the text field is
    // cleared.
    for (int i = 0; i < this.checkedItems.length; i++) {
      if (this.checkedItems[i])
        builder.append(this.classNames[i]).append(","); 
    } 
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
      activity.classesText.setText(builder.toString());
    } else {
      activity.classesText.setText("");
    } 
    dismiss();
  }
}
