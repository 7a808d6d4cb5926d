/*
 * Callback contract with one method for a show event and one for a hide event.
 */
package com.calvera.child.view;

public interface ScrollCallback {

	void onShow();

	void onHide();

}
