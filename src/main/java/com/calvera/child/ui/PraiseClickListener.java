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
		tag = v.getTag(R.id.baby_news_praise_name);
		tagView = v.getTag(R.id.baby_news_praise_view);
		// The news item is tagged under baby_news_praise_name and its praise TextView under
		// baby_news_praise_view.
		if (tag == null || !(tag instanceof BabyNews) || tagView == null)
			return;
		final BabyNews news = (BabyNews) tag;
		if (news.getFlowersum() == 0)
			return;
		final TextView tvPraise = (TextView) tagView;
		// Tapping toggles the list. A visible list hides, and a hidden one is loaded from the
		// server again.
		if (tvPraise.getVisibility() == View.VISIBLE)
			tvPraise.setVisibility(View.GONE);
		else
			new LoadPraiseTask(controller.activity, tvPraise, news).start(new String[0]);
	}
}
