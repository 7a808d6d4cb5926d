package com.calvera.child.bean;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * The views of one class page: the children's grid, the error and progress views, the reload
 * button and the two bottom bars of the sign-in page.
 */
public class ClassViewHolder {
	public PullToRefreshGridView gv;
	public View errorView;
	public TextView errorMessage;
	public View progressView;
	public Button reloadButton;
	public View view_bottom;
	public View view_gvbottom;
}
