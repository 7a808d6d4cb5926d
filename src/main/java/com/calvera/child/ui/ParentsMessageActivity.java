/*
 * Pages through the teacher's classes with two ViewPagers, one for class titles and one for each
 * class's parents' messages, kept in step through currentIndex. Selecting a page in babyPager, by
 * swipe or by the previous and next buttons, runs onPageSelected. That method moves the title
 * pager, updates the arrow buttons and starts ClassMessageLoader for a class with no student list
 * yet in babyListsByClass. While the screen is resumed, a Timer runs UnreadCountTimerTask every
 * refreshIntervalSec seconds; it is created in onResume and cancelled in onPause. Clicking a child
 * opens ChatActivity for that child.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvera.child.adapter.ClassTitlePagerAdapter;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 家长留言
 */
public class ParentsMessageActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	/**
	 * 每个班级标题项的宽度
	 */
	int visibleCount;

	/**
	 * 班级列表
	 */
	List classList = new ArrayList();

	/**
	 * 展示班级标题的翻页控件
	 */
	private ViewPager classPager;

	/**
	 * 展示家长留言的翻页控件
	 */
	ViewPager babyPager;

	/**
	 * 上一页
	 */
	private View prevButton;
	/**
	 * 下一页
	 */
	private View nextButton;

	/**
	 * 刷新界面的Timer
	 */
	private Timer refreshTimer;

	/**
	 * 当前选中的班级id
	 */
	private String currentClassId;

	HashMap babyListsCache = new HashMap();

	/**
	 * 班级在数组中的索引，第一个索引是0，最后的索引是classList.size()-1
	 */
	int currentIndex = 0;

	/**
	 * 未读的家长留言集合
	 */
	HashMap unreadBabyMap = new HashMap();

	HashMap babyViewMap = new HashMap();

	/**
	 * 未读消息数刷新间隔（单位秒）
	 */
	private int refreshIntervalSec = 30;

	/**
	 * 以班级id为key，对应的班级学生列表
	 */
	HashMap babyListsByClass = new HashMap();

	boolean firstLoad = true;

	Handler handler = new ParentsMessageHandler(this);

	@Override
	protected void initViews() {

		// 计算每个班级标题项的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Usable width divided by the number of visible positions. For example, a width of 1080
		// px, padding of 80 px and 4 positions give (1080-80)/4 = 250.
		visibleCount = (int) ((dm.widthPixels - getResources()
				.getDimensionPixelSize(R.dimen.class_title_padding_left_right)) / (getResources()
				.getInteger(R.integer.visible_positions) * 1.0f));

		// The interval comes from the "unread_sum" preference, or 30 seconds when it is absent; it
		// is read here, before onResume builds the timer.
		refreshIntervalSec = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE)
				.getInt("unread_sum", 30);

		// 读取班级列表
		if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
			classList.addAll(AppContext.classInfos);
		}

		setContentView(R.layout.activity_parents_message);
		// 初始化标题显示控件
		classPager = (ViewPager) findViewById(R.id.class_title_content);
		// 初始化留言显示控件
		babyPager = (ViewPager) findViewById(R.id.parents_message_content);

		classPager.setAdapter(new ClassTitlePagerAdapter(classList));
		babyPager.setAdapter(new ClassPageAdapter(this));

		classPager.setOnPageChangeListener(new ParentsPageChangeListener(this));

		prevButton = findViewById(R.id.prev_button);
		nextButton = findViewById(R.id.next_button);

		// Called directly for the initial index so that the arrow buttons and the first class's
		// load are set up before any swipe. It must come after prevButton and nextButton are
		// looked up.
		onPageSelected(currentIndex);

		// 无需发表家长留言
		findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_text)).setText("家长留言");
	}

	@Override
	protected void initListeners() {
		// Only babyPager reports page changes to this activity; classPager changes go to
		// ParentsPageChangeListener.
		babyPager.setOnPageChangeListener(this);

		findViewById(R.id.back_button).setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:// 点击返回时退出界面
			finish();
			break;
		case R.id.prev_button:// 显示上一页
			// The buttons only move babyPager. Its page change then calls onPageSelected, which
			// copies the position back into currentIndex and moves classPager.
			if (currentIndex > 0) {
				currentIndex--;
				babyPager.setCurrentItem(currentIndex, true);
			}
			break;
		case R.id.next_button:// 显示下一页
			// With an empty classList the upper bound is -1, so the next button does nothing.
			if (classList != null && currentIndex < classList.size() - 1) {
				currentIndex++;
				babyPager.setCurrentItem(currentIndex, true);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		refreshTimer = new Timer();
		// Delay and period are in milliseconds. With 30 seconds, the first run comes after 30000
		// ms and later runs follow every 30000 ms.
		refreshTimer.schedule(new UnreadCountTimerTask(this), refreshIntervalSec * 1000, refreshIntervalSec * 1000);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled Timer cannot be reused, so onPause drops it and onResume creates a new one;
		// this keeps at most one timer running.
		refreshTimer.cancel();
		refreshTimer = null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.currentIndex = position;
		classPager.setCurrentItem(position, true);
		// The previous arrow hides on the first class and the next arrow on the last; with a
		// single class, both hide.
		if (position == 0) {
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}

		if (classList != null && position == classList.size() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}

		// position is bounds-checked because onPageSelected is also called directly from
		// initViews, where classList may be empty.
		if (classList != null && position < classList.size() && classList.get(position) != null) {

			String classId = ((ClassBean) classList.get(position)).getId();
			if (classId != null) {
				currentClassId = classId;

				// 如果该班级的学生列表不存在，发送异步请求
				List babyLists = (List) babyListsByClass.get(classId);
				// The loader is started with 0 only when the class has no cached or non-empty
				// student list, so returning to a loaded class reuses babyListsByClass. onRefresh
				// instead starts it with 1 every time.
				if (babyLists == null || babyLists.size() == 0) {

					new ClassMessageLoader(this, classId, 0).start(new Void[0]);
				}

			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row carries its BabyBean under session_key and its holder under tag_key. A click
		// clears both the unread entry and the badge.
		Object tempInfo = view.getTag(R.id.session_key);
		if (tempInfo != null && tempInfo instanceof BabyBean) {
			BabyBean tempBaby = (BabyBean) tempInfo;
			unreadBabyMap.remove(tempBaby.getId());

			Intent intent = new Intent(ParentsMessageActivity.this, ChatActivity.class);
			intent.putExtra("babyid", tempBaby.getId());
			// currentClassId is the id stored by the latest onPageSelected that found a non-null
			// class id.
			intent.putExtra("classid", currentClassId);
			intent.putExtra("babyname", tempBaby.getName());
			startActivity(intent);
			overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_top_out);
		}

		Object tagObj = view.getTag(R.id.tag_key);
		if (tagObj != null && tagObj instanceof BabyViewHolder2) {
			BabyViewHolder2 vh = (BabyViewHolder2) tagObj;
			vh.badge.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		// 重新加载本班级的家长留言
		if (AppContext.classInfos != null && currentIndex >= 0 && currentIndex < AppContext.classInfos.size()) {
			new ClassMessageLoader(ParentsMessageActivity.this, currentClassId, 1).start(new Void[0]);
		}
	}

}
