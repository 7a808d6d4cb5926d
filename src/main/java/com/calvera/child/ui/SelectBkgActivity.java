package com.calvera.child.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.common.AppContext;

/**
 * 选择主页的预设背景（TeacherHomeActivity 的请求 915）。收到的 "index" 是当前的 bgurl（"1" 到
 * "6" 为预设），点选后以 int "index"（0 到 5）返回。
 */
public class SelectBkgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 预设背景，与 TeacherHomeActivity.backgroundNames 相同 */
	static final String[] backgrounds = { "bkg_top1.jpg", "bkg_top2.jpg", "bkg_top3.jpg",
			"bkg_top4.jpg", "bkg_top5.jpg", "bkg_top6.jpg" };

	private GridView gridView;
	/** 当前背景的位置，-1 为非预设背景 */
	int current = -1;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_select_bkg);
		((TextView) findViewById(R.id.title_text)).setText("选择背景");
		gridView = (GridView) findViewById(R.id.select_bkg_grid);
		try {
			current = Integer.parseInt(getIntent().getStringExtra("index")) - 1;
		} catch (Exception e) {
			current = -1;
		}
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return backgrounds.length;
			}

			@Override
			public Object getItem(int position) {
				return backgrounds[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = (ImageView) convertView;
				if (view == null) {
					view = new ImageView(SelectBkgActivity.this);
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							getResources().getDisplayMetrics().widthPixels / 4));
					view.setPadding(6, 6, 6, 6);
				}
				// 当前背景加上选中的底色
				view.setBackgroundResource(position == current ? R.color.bg_tab_selected : 0);
				AppContext.imageLoader.displayImage("assets://" + backgrounds[position], view);
				return view;
			}
		});
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("index", position);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.back_button) {
			finish();
		}
	}
}
