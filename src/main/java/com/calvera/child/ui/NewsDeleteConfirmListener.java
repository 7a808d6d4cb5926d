/*
 * Starts deletion of one news item when its onHide callback fires, passing the item's id to
 * DeleteNewsTask as a one-element String array; onShow does nothing.
 */
package com.calvera.child.ui;

import com.calvera.child.bean.NewsBean;
import com.calvera.child.view.ScrollCallback;

final class NewsDeleteConfirmListener implements
		ScrollCallback {

	final NewsFragment fragment;
	private final NewsBean bean;

	NewsDeleteConfirmListener(NewsFragment fragment,
			NewsBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onHide() {
		DeleteNewsTask task = new DeleteNewsTask(
				fragment, bean);
		task.start(new String[] { bean.getId() });
	}

	@Override
	public void onShow() {

	}
}
