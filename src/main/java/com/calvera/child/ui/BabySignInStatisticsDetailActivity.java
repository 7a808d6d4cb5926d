/*
 * Shows one statistics entry's attendance as a month calendar grid. loadData reads the "bean"
 * entry and the "time" extra, works out the weekday offset of the month's first day and the cell
 * count, and splits the entry's day list. It then creates DayGridAdapter, so cellWidth,
 * firstWeekday, totalCells and signDays are all set before that adapter exists. Without a
 * Statistics entry and a positive time, the title, grid and animation are left unset.
 */
package com.calvera.child.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.Statistics;
import com.calvera.child.util.AnimUtil;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabySignInStatisticsDetailActivity extends BaseActivity {
	private Statistics statistics;
	private GridView gridView;
	private TextView titleText;
	int totalCells;
	int firstWeekday;
	int cellWidth;
	String[] signDays = null;

	@Override
	protected final void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// One seventh of the screen width left after seven margins; for a 1080-pixel screen and a
		// 50-pixel margin, (1080 - 350) / 7.0 is about 104.3, truncated to 104.
		this.cellWidth = ((int) ((dm.widthPixels - getResources()
				.getDimensionPixelSize(R.dimen.margin_50) * 7) / 7.0F));

		setContentView(R.layout.baby_sign_in_statistics_detail);
		this.gridView = ((GridView) findViewById(R.id.grid_view));
		this.titleText = ((TextView) findViewById(R.id.sign_detail_text));
		findViewById(R.id.more_btn).setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected final void loadData() {
		super.loadData();

		if (getIntent() != null) {
			Serializable serializable = getIntent().getSerializableExtra(
					"bean");
			// A missing "time" defaults to 0, which fails the check below.
			long time = getIntent().getLongExtra("time", 0L);

			if ((serializable != null) && ((serializable instanceof Statistics))
					&& (time > 0L)) {
				this.statistics = ((Statistics) serializable);

				((TextView) findViewById(R.id.title_text)).setText(this.statistics.getTitle());
				// Year and month are read in the default time zone, the same one the Calendar
				// below uses.
				String temstamp = "" + time;
				SimpleDateFormat format = new SimpleDateFormat("yyyy");
				int year = Integer.parseInt(format.format(new Date(Long
						.parseLong(temstamp))));

				String temstamp2 = "" + time;
				SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
				int month = Integer.parseInt(formatMonth.format(new Date(Long
						.parseLong(temstamp2))));

				Date date = new Date(time);

				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Moving to the 1st gives the weekday the month starts on.
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
				this.firstWeekday = DateUtil.getWeekdayIndex(cal.getTime());

				// Day 0 of the following month gives the last day of this month
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				// month is 1-based from "MM" while MONTH is 0-based, so March (3) selects April,
				// and day 0 rolls back to 31 March.
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, 0);
				// Leading blank cells plus one cell per day; a 30-day month whose first day has
				// offset 3 needs 33 cells.
				this.totalCells = (calendar.getTime().getDate() + this.firstWeekday);

				this.titleText.setText(year + "年" + month + "月出勤明细");

				ObjectAnimator scale = AnimUtil.pulse(this.titleText, 0.85F, 1.1F);
				scale.setDuration(800L);
				scale.start();

				// signDays stays null when the entry has no day list.
				if (!StringUtils.isEmpty(this.statistics.getDay_info()))
					this.signDays = this.statistics.getDay_info().split(",");
				DayGridAdapter adapter = new DayGridAdapter(this);
				this.gridView.setAdapter(adapter);
			}
		}
	}
}
