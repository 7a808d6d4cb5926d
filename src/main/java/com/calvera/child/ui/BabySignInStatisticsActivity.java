/*
 * Shows per-class sign-in statistics for one month, with one content page per class in
 * contentPager and a title pager that follows it. The maps adapters, signLists, timestamps,
 * sortStates and holders are keyed by class id. They hold each class's adapter, entries, shown
 * month, sort direction and page views. Selecting a page reuses that class's adapter when both it
 * and the page holder exist; otherwise it starts a StatisticsLoadTask for the class's stored month
 * or for the current time. The prev, next and sort buttons and the month dialog all act on the
 * class at currentIndex, which mirrors the selected page.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.ClassTitlePagerAdapter;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.Statistics;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabySignInStatisticsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	private ViewPager titlePager;
	ViewPager contentPager;
	LinearLayout monthSelector;
	private View prevButton;
	private View nextButton;
	private Button sortButton;
	TextView monthText;
	TextView yearText;
	/**
	 * Position of the selected class in classes and in contentPager; onPageSelected keeps it in
	 * step with swipes as well as with button presses.
	 */
	int currentIndex;

	HashMap<String, StatisticsAdapter> adapters = new HashMap<String, StatisticsAdapter>();
	Map<String, List<Statistics>> signLists = new HashMap<String, List<Statistics>>();
	Map timestamps;

	Activity activity = this;
	private final int startIndex = 0;
	private final int stepValue = 1;
	String[] monthLabels;

	Map<String, ClassPageHolder> holders = new HashMap<String, ClassPageHolder>();
	/**
	 * Per class id, 0 while the list is in the order Collections.sort gives and 1 after a
	 * reversal; the sort button's tag always holds the opposite value, which is the state its next
	 * press applies.
	 */
	Map<String, Integer> sortStates;
	List<ClassBean> classes = new ArrayList<ClassBean>();

	public BabySignInStatisticsActivity() {
		this.timestamps = new HashMap();
		this.sortStates = new HashMap();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.baby_sign_in_statistics);
		this.titlePager = ((ViewPager) findViewById(R.id.title_pager));
		this.contentPager = ((ViewPager) findViewById(R.id.content_pager));
		this.prevButton = findViewById(R.id.prev_class_btn);
		this.nextButton = findViewById(R.id.next_class_btn);
		this.sortButton = ((Button) findViewById(R.id.sort_button));
		// Tag 1 means the next press reverses the list, matching the state 0 that loadData records
		// for the first class.
		this.sortButton.setTag(Integer.valueOf(1));
		this.monthSelector = ((LinearLayout) findViewById(R.id.month_selector));
		this.monthText = ((TextView) findViewById(R.id.month_text));
		this.yearText = ((TextView) findViewById(R.id.year_text));

		// When the shared class list is null or empty, classes stays empty and no class is loaded.
		if ((AppContext.classInfos != null)
				&& (AppContext.classInfos.size() > 0)) {
			this.classes.addAll(AppContext.classInfos);
		}
		this.contentPager.setOnPageChangeListener(this);
		this.contentPager.setAdapter(new ClassPagerAdapter(this, (byte) 0));

		this.titlePager.setAdapter(new ClassTitlePagerAdapter(
				AppContext.classInfos));
		this.titlePager.setOnPageChangeListener(new SignInStatisticsPageListener(
				this));
		this.contentPager.setCurrentItem(0);
	}

	@Override
	protected final void initListeners() {
		this.monthSelector.setOnClickListener(this);
		this.sortButton.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
	}

	@Override
	protected final void loadData() {
		super.loadData();
		// The first class is shown first, so there is never a previous one; next hides only when
		// that class is also the last. With an empty classes list, size()-1 is -1 and next stays
		// visible.
		this.prevButton.setVisibility(View.INVISIBLE);
		if (this.currentIndex == this.classes.size() - 1)
			this.nextButton.setVisibility(View.INVISIBLE);
		else {
			this.nextButton.setVisibility(View.VISIBLE);
		}
		// Index 0 is the current month and each later index is one month earlier. For curMonth 3,
		// indexes 0 to 2 hold months 3, 2 and 1 of this year, lastCount is 9, and indexes 3 to 11
		// hold months 12 down to 4 of the previous year.
		this.monthLabels = new String[12];

		// Labels for the last twelve months, newest first
		int curYear = Integer.parseInt(DateUtil
				.formatYear(System.currentTimeMillis()));
		int curMonth = Integer.parseInt(DateUtil
				.formatMonth(System.currentTimeMillis()));
		int lastCount = 12 - curMonth;
		for (int i = curMonth; i > 0; i--) {
			String monthLabe = curYear + "年-" + i + "月";

			this.monthLabels[(curMonth - i)] = monthLabe;
		}

		for (int j = 0; j < lastCount; j++) {
			String monthLabel = curYear - 1 + "年-" + (12 - j) + "月";

			this.monthLabels[(curMonth + j)] = monthLabel;
		}

		// The header shows the current month until a class's own stored timestamp is applied in
		// onPageSelected.
		this.monthText.setText(DateUtil.formatMonth(System.currentTimeMillis()));
		this.yearText.setText("/"
				+ DateUtil.formatShortYear(System.currentTimeMillis()) + "年");

		// Marks the first class as being in sorted order and loads it for the current time; with
		// no class, no task starts.
		if (this.classes.size() > 0) {
			this.sortStates.put(this.classes.get(0).getId(),
					Integer.valueOf(0));
			new StatisticsLoadTask(this, System.currentTimeMillis(), this.classes
					.get(0).getId()).start(new Void[0]);
		}
	}

	/**
	 * Opens the detail screen for the tapped entry of the current class, passing the entry as
	 * "bean" and the class's stored timestamp as "time"; the detail screen shows nothing unless
	 * that time is positive. Taps outside the list's bounds, or before the class's list exists,
	 * are ignored.
	 */
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		if ((this.currentIndex >= 0) && (this.currentIndex < this.classes.size())) {
			String classId = this.classes.get(this.currentIndex)
					.getId();
			if ((this.signLists.get(classId) != null) && (position >= 0)
					&& (position < ((List) this.signLists.get(classId)).size())) {
				Intent intent = new Intent(this.activity,
						BabySignInStatisticsDetailActivity.class);
				intent.putExtra("bean", (Serializable) ((List) this.signLists.get(classId))
						.get(position));
				// timestamps is a raw map, so the value is cast back to Long before unboxing.
				intent.putExtra("time", ((Long) this.timestamps.get(classId)).longValue());
				startActivity(intent);
				overridePendingTransition(R.anim.activity_enter,
						R.anim.activity_exit);
			}
		}
	}

	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.month_selector:
			// The dialog lists the twelve labels built in loadData, and the picked index goes to
			// StatisticsMonthPickListener; it is shown only while the activity is not finishing.
			AlertDialog dlg = new AlertDialog.Builder(this.activity)
					.setTitle(null).setItems(this.monthLabels, new StatisticsMonthPickListener(
							this)).create();
			if ((this.activity != null) && (!this.activity.isFinishing())) {
				dlg.show();
			}
			break;
		// Moving the pager triggers onPageSelected, which loads or rebinds the class and updates
		// both buttons.
		case R.id.prev_class_btn:
			if (this.currentIndex > 0) {
				this.currentIndex -= 1;
				this.contentPager.setCurrentItem(this.currentIndex, true);
			}
			break;
		case R.id.sort_button:
			// A press does nothing until the current class's list exists; the tag only flips
			// together with the list change, so icon, tag and sortStates agree.
			if ((v.getTag() != null) && ((v.getTag() instanceof Integer)))
				if (((Integer) v.getTag()).intValue() == 0) {
					if ((this.currentIndex >= 0)
							&& (this.currentIndex < this.classes.size())
							&& (this.signLists
									.get(this.classes
											.get(this.currentIndex).getId()) != null)) {

						String classId = this.classes
								.get(this.currentIndex).getId();

						this.sortStates.put(classId, Integer.valueOf(0));
						v.setBackgroundResource(R.drawable.icon_order_reserved);
						v.setTag(Integer.valueOf(1));
						// Sorts by the natural order of Statistics, which is what state 0 stands
						// for.
						Collections.sort((List) this.signLists.get(classId));
						if (this.adapters.get(classId) != null)
							this.adapters.get(classId)
									.notifyDataSetChanged();
					}
				} else if ((this.currentIndex >= 0)
						&& (this.currentIndex < this.classes.size())
						&& (this.signLists.get(this.classes
								.get(this.currentIndex).getId()) != null)) {
					String classId = this.classes
							.get(this.currentIndex).getId();

					this.sortStates.put(classId, Integer.valueOf(1));
					v.setBackgroundResource(R.drawable.icon_order_forward);
					v.setTag(Integer.valueOf(0));
					try {
						// Reversing the sorted list gives the opposite order, and the next press
						// sorts again rather than reversing twice. An exception here is only
						// printed, after state, icon and tag have already changed.
						ListUtil.reverse((List) this.signLists.get(classId));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (this.adapters.get(classId) != null) {
						this.adapters.get(classId)
								.notifyDataSetChanged();
					}
				}
			break;
		case R.id.next_class_btn:
			if (this.currentIndex < this.classes.size() - 1) {
				this.currentIndex += 1;
				this.contentPager.setCurrentItem(this.currentIndex, true);
			}
			break;
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Runs for every page change, whether it comes from a swipe, a button or the title pager's
	 * listener.
	 */
	public void onPageSelected(int position) {
		this.currentIndex = position;
		if ((position >= 0) && (position < this.classes.size())) {
			String classId = this.classes.get(position).getId();

			// A class seen for the first time starts in sorted state 0.
			if (this.sortStates.get(classId) == null) {
				this.sortStates.put(classId, Integer.valueOf(0));
				this.sortButton.setBackgroundResource(R.drawable.icon_order_reserved);
			} else if (this.sortStates.get(classId).intValue() == 0) {
				this.sortButton
						.setBackgroundResource(R.drawable.icon_order_reserved);
			} else {
				this.sortButton
						.setBackgroundResource(R.drawable.icon_order_forward);
			}
			this.sortButton.setTag(Integer.valueOf(this.sortStates.get(classId).intValue() == 0 ? 1 : 0));
			// A class whose adapter and page holder both exist is already loaded, so its adapter
			// is reattached and the header shows its stored month instead of starting a new load.
			if ((this.adapters.get(classId) != null)
					&& (this.holders.get(classId) != null)) {
				this.holders.get(classId).listView
						.setAdapter((ListAdapter) this.adapters.get(classId));

				if (this.timestamps.get(classId) != null) {
					this.monthText.setText(DateUtil
							.formatMonth(((Long) this.timestamps.get(
									classId)).longValue()));
					this.yearText.setText("/"
							+ DateUtil
									.formatShortYear(((Long) this.timestamps
											.get(classId)).longValue())
							+ "年");
				}
			} else if (this.timestamps.get(classId) != null) {
				// A class whose page is not ready reloads its last chosen month when one is
				// stored, otherwise the current month.
				new StatisticsLoadTask(this, (Long) this.timestamps.get(
						classId), classId).start(new Void[0]);
			} else {
				new StatisticsLoadTask(this, System.currentTimeMillis(), classId).start(new Void[0]);
			}

			// Keeps the title strip on the same class as the content.
			this.titlePager.setCurrentItem(position, true);

			if (position == 0)
				this.prevButton.setVisibility(View.INVISIBLE);
			else {
				this.prevButton.setVisibility(View.VISIBLE);
			}

			if ((this.classes != null)
					&& (position == this.classes.size() - 1))
				this.nextButton.setVisibility(View.INVISIBLE);
			else
				this.nextButton.setVisibility(View.VISIBLE);
		}
	}
}
