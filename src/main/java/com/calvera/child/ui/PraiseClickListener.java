/*
 * Toggles the flower-giver list under a news item: a visible list is hidden, and otherwise
 * LoadPraiseTask fetches the list and shows it.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;

final class PraiseClickListener implements android.view.View.OnClickListener {
	final BabyNewsAdapter controller;

	PraiseClickListener(BabyNewsAdapter controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Object tag;
		Object tagView;
		tag = v.getTag(R.id.tag_first);
		tagView = v.getTag(R.id.tag_second);
		// The news item is tagged under tag_first and its praise TextView under tag_second.
		if (tag == null || !(tag instanceof BabyNews) || tagView == null)
			return;
		final BabyNews news = (BabyNews) tag;
		// With a flower count of 0 there are no names to fetch, so the tap does nothing.
		if (news.getFlowersum() == 0)
			return;
		// tag_second must hold the praise TextView; this cast fails for any other view.
		final TextView tvPraise = (TextView) tagView;
		if (tvPraise.getVisibility() == View.VISIBLE)
			tvPraise.setVisibility(View.GONE);
		else
			new LoadPraiseTask(controller.activity, tvPraise, news).start(new String[0]);
	}
}
