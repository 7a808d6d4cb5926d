package com.calvera.child.view;

/**
 * Told when a group header is clicked, with the group's header id (for the drafts, the date).
 */
public interface GroupToggleCallback {

	void onGroupToggle(long date);

}
