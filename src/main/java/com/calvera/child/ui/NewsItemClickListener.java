/*
 * Handles the option menu for one news item. It closes the fragment's option dialog, then position
 * 0 opens ViewNotifyActivity for the bean and position 1 asks the fragment to confirm its
 * deletion.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.bean.NewsBean;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsFragment fragment;
	private final NewsBean bean;

	NewsItemClickListener(NewsFragment fragment, NewsBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A failed dismissal is only printed, so the chosen action still runs.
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
			// The bean and its table travel as extras, and 401 is the request code the host
			// activity receives back in its result.
			fragment.hostActivity.startActivityForResult(intent, 401);
			fragment.hostActivity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		case 1: // 删除
			fragment.confirmDelete(bean);
			break;
		default:
			break;
		}
	}
}
