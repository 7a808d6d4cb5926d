package com.calvera.child.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.calvera.child.R;

/**
 * The last row of a load-more list: a loading line (spinner and text) or a hint line, one at a
 * time, over a clickable area. LoadMoreAdapter switches them. The view itself is footer_layout and
 * holds one child, the click area.
 */
public class LoadMoreFooter extends LinearLayout {

	public final View clickArea;
	public final View loadingLayout;
	public final View hintLayout;
	public final TextView hintText;

	public LoadMoreFooter(Context context) {
		super(context);
		setId(R.id.footer_layout);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		int height = (int) (48 * density);

		FrameLayout area = new FrameLayout(context);
		area.setClickable(true);
		clickArea = area;
		addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, height));

		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER);
		loading.addView(new ProgressBar(context), new LayoutParams((int) (24 * density), (int) (24 * density)));
		TextView loadingText = new TextView(context);
		loadingText.setText("正在加载...");
		loadingText.setTextColor(Color.GRAY);
		loadingText.setPadding((int) (8 * density), 0, 0, 0);
		loading.addView(loadingText);
		loading.setVisibility(INVISIBLE);
		loadingLayout = loading;
		area.addView(loading, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout hint = new LinearLayout(context);
		hint.setGravity(Gravity.CENTER);
		hintText = new TextView(context);
		hintText.setTextColor(Color.GRAY);
		hint.addView(hintText);
		hintLayout = hint;
		area.addView(hint, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
