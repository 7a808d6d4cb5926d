/*
 * A list footer that shows either a hint text or a progress view, with an adjustable bottom margin
 * on its inner content. Both constructors call initView, which inflates the layout once and caches
 * the views that setFooterState and the margin methods use.
 */
package com.calvera.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calvera.child.R;
import com.calvera.child.api.AppStorage;

public class XListViewFooter extends LinearLayout {
	private Context context;
	private View contentView;
	private View progressView;
	private TextView hintText;
	private boolean noMoreData = false;

	public XListViewFooter(final Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * State 1 shows the ready hint, state 2 shows only the progress view, and any other value
	 * shows the normal hint.
	 */
	public final void setFooterState(final int state) {
		// Both views start hidden, so each state below reveals exactly one of them.
		hintText.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			// With noMoreData set, the hint keeps the text it already has.
			if (!noMoreData) {
				hintText.setText(R.string.xlistview_footer_hint_normal);
			}
		}
	}

	public final void setBottomMargin(final int height) {
		// Negative heights are ignored rather than clamped, so -5 leaves the margin at its last
		// value.
		if (height >= 0) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
					.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	public final int getBottomMargin() {
		// Read from the content's layout params, so it reports the last margin set rather than a
		// measured value.
		return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	private void initView(final Context context) {
		this.context = context;

		final LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.vw_xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		// Uses the shared app typeface.
		hintText.setTypeface(AppStorage.typeface);
	}
}
