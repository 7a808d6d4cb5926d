/*
 * Handles a one-entry menu for a news item: it closes the fragment's option dialog, and position 0
 * opens ViewNotifyActivity for the bean with request code 401; other positions only close the
 * dialog.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.NewsBean;

final class NewsOpenClickListener implements AdapterView.OnItemClickListener {

	final NewsFragment fragment;
	private final NewsBean bean;

	NewsOpenClickListener(NewsFragment fragment, NewsBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Dismissal is skipped while the host is finishing, and any exception is printed so
		// opening still runs.
		try {
			if (!fragment.hostActivity.isFinishing()) {
				fragment.optionDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (position) {
		case 0: // 查看
			Intent intent = new Intent(fragment.hostActivity,
					ViewNotifyActivity.class);
			intent.putExtra("notify", bean);
			intent.putExtra("table", bean.getTable());
			fragment.hostActivity.startActivityForResult(intent, 401);
			fragment.hostActivity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
}
