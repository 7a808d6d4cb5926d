/*
 * Shows sign-in records for one date in a pull-to-refresh grid with sticky headers. initViews
 * reads the title, url and timeLong extras, sets the header text and works out the column width.
 * initListeners wires the back button, the shared scroll listener and pull-to-refresh. loadData
 * starts a SignInLoadTask in refresh mode, and each pull starts one in load-more mode.
 * initListeners needs initViews to have run first, since it uses the gridView assigned there.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyGridHeadersGridView;
import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;

/**
 * 签到信息页
 */
public class LookSignInActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	int columnWidth;
    /**
     * Mode flags handed to SignInLoadTask: loadData passes 0 for the first load, and onRefresh
     * passes 1 for every pull.
     */
    private final int modeRefresh = 0;
    private final int modeLoadMore = 1;
    String url;

    PullToRefreshStickyGridHeadersGridView gridView;
    FrameLayout emptyContainer;
    TextView emptyView;

    Activity activity = this;
    /**
     * Date of the records shown, in epoch milliseconds; it falls back to the current time when the
     * intent has no timeLong extra.
     */
    long signTime;

	@Override
	protected final void initViews() {
		setContentView(R.layout.app_classlistview);
		findViewById(R.id.right_action).setVisibility(View.INVISIBLE);
		TextView textView = (TextView) findViewById(R.id.top_title);
        if (getIntent() != null) {
            String name = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            signTime = getIntent().getLongExtra("timeLong", System.currentTimeMillis());
            // The header is the short-formatted date followed by the name; when the title extra is
            // absent, Java string concatenation appends the word null.
            textView.setText(DateUtil.formatShortDate(signTime) + name);
        }
        // 按屏幕宽度减去间隙后除以列数得到每列宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Float division keeps the fraction until the cast: on a 1080 px wide screen with a
        // space_20 of 40 px and 3 columns, (1080 - 40) / 3.0 = 346.67, which is truncated to 346.
        columnWidth = (int) ((metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.space_20)) / (1.0f * getResources().getInteger(R.integer.column_number)));
		gridView = (PullToRefreshStickyGridHeadersGridView) findViewById(R.id.class_list_gird_view);
		emptyContainer = (FrameLayout) findViewById(R.id.empty_container);
		emptyView = (TextView) findViewById(R.id.empty_tip_text);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.top_action).setOnClickListener(this);
        // Uses the single app-wide scroll listener kept in AppContext instead of creating one per
        // screen.
        gridView.setOnScrollListener(AppContext.mPauseOnScrollListener);
        gridView.setOnRefreshListener(this);
	}

    @Override
	protected final void loadData() {
        super.loadData();
        new SignInLoadTask(this, modeRefresh).start();
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_action:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Starts a new task for each pull, using the load-more mode rather than the refresh mode
        // that loadData uses.
        new SignInLoadTask(this, modeLoadMore).start();
    }

}
