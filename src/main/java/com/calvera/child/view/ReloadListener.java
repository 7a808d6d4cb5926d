package com.calvera.child.view;

/**
 * Told when the user pulls a reload-enabled list down and lets go.
 */
public interface ReloadListener {

	void onReload();

}
