package com.calvera.child.view;

/**
 * Receives a class item that its view confirmed: the mode, AM/PM, the time and the content.
 */
public interface ClassItemListener {

	void onConfirm(ClassItemView view, int mode, String ampm, String time, String content);

}
