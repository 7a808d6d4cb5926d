package com.calvera.child.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.ImageGridAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选照片（最多 9 张）。收到的 "photos" 是已选的路径，确定后以 "photos" 返回所选路径
 * （CameraActivity 的请求 901）。
 */
public class SelectPictureActivity extends BaseActivity {

	private GridView gridView;
	private TextView hintText;
	/** 已选的图片路径 */
	ArrayList selected = new ArrayList();

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_select_picture);
		((TextView) findViewById(R.id.title_text)).setText("相册");
		gridView = (GridView) findViewById(R.id.select_picture_grid);
		hintText = (TextView) findViewById(R.id.select_picture_hint);
		ArrayList photos = getIntent().getStringArrayListExtra("photos");
		if (photos != null) {
			selected.addAll(photos);
		}
		hintText.setText("还可以选：" + (9 - selected.size()) + "张照片");
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.select_picture_confirm).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ImageGridAdapter2 adapter = new ImageGridAdapter2(this, queryImages(), selected, hintText);
		adapter.setThumbSize(metrics.widthPixels / 3);
		gridView.setAdapter(adapter);
	}

	/** 相册里的所有图片，新的在前 */
	private List queryImages() {
		List paths = new ArrayList();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.select_picture_confirm:
			Intent data = new Intent();
			data.putStringArrayListExtra("photos", selected);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
