/*
 * Pages through a list of image paths from the "photos" extra and lets the user delete, edit or
 * crop the current one, then returns the edited list. selectedIndex follows the visible page
 * through onPageSelected, and every button acts on it. Edits go to BrightnessActivity under
 * request 21 and crops to CropImage under request 20; each intent carries "index", and the result
 * must send it back so the new path replaces the same slot. After every change the adapter is
 * attached again so the pages rebuild, and finish always returns the current list as "data" with
 * RESULT_OK.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.camera.CropImage;
import com.calvera.child.R;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ViewPhotosActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager pager;
	/**
	 * Changed in place by delete, edit and crop; never null after initViews.
	 */
	ArrayList<String> photos;
	private PhotoPagerAdapter adapter;

	private int selectedIndex = 0;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_viewphotos);

		pager = (ViewPager) findViewById(R.id.pager);
		photos = getIntent().getStringArrayListExtra("photos");

		// "allowEdit" defaults to true, so the bottom menu is hidden only when the caller passes
		// false.
		if (getIntent().getBooleanExtra("allowEdit", true))
			findViewById(R.id.bottom_menus).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.bottom_menus).setVisibility(View.GONE);

		if (photos == null)
			photos = new ArrayList<String>();
		adapter = new PhotoPagerAdapter(this);
		pager.setAdapter(adapter);

		// The "selection" extra is not range-checked before being stored as selectedIndex.
		selectedIndex = getIntent().getIntExtra("selection", 0);
		pager.setCurrentItem(selectedIndex);

		pager.setOnPageChangeListener(this);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		if (getIntent().getBooleanExtra("onlyDel", false)) {
			findViewById(R.id.edit).setVisibility(View.GONE);
			findViewById(R.id.resize).setVisibility(View.GONE);
		} else {
			findViewById(R.id.edit).setOnClickListener(this);
			findViewById(R.id.resize).setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 20) {
			if (resultCode == RESULT_OK && data != null) {
				// A result without "index" (default -1) leaves the list untouched.
				int index = data.getIntExtra("index", -1);
				if (index != -1) {
					// The crop result carries a content Uri in its action string; the file path is
					// read from the MediaStore DATA column of the first row.
					Uri uri = Uri.parse(data.getAction());
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, projection,
							null, null, null);
					cursor.moveToFirst();
					int column_index = cursor
							.getColumnIndex(projection[0]);
					String path = cursor.getString(column_index);
					cursor.close();

					// Removing and then inserting at the same index replaces one entry and keeps
					// the others in order.
					photos.remove(index);
					photos.add(index, path);

					// Attaching the same adapter again makes the pager rebuild its pages so the
					// changed path is shown.
					pager.setAdapter(adapter);
					pager.setCurrentItem(index);

				}
			}
		} else if (requestCode == 21) {
			if (resultCode == RESULT_OK && data != null) {
				int index = data.getIntExtra("index", -1);
				if (index != -1) {
					String path = data.getStringExtra("data");
					photos.remove(index);
					photos.add(index, path);

					pager.setAdapter(adapter);
					pager.setCurrentItem(index);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every button except back returns early on an empty list, so selectedIndex never indexes
		// into an empty list.
		if (v.getId() != R.id.back && photos.isEmpty())
			return;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.delete:
			// Example: with three photos at index 2, the third one is removed and index 1 is
			// shown. At index 0 with one photo, the list becomes empty and finish returns it. At
			// index 0 with more photos, the view stays at 0, which now shows the former second
			// photo.
			photos.remove(selectedIndex);
			pager.setAdapter(adapter);
			if (selectedIndex > 0)
				pager.setCurrentItem(--selectedIndex, true);
			else if (selectedIndex == 0) {
				if (photos.size() == 0)
					finish();
				else
					pager.setCurrentItem(selectedIndex, true);
			}
			ToastUtil.showShortToast(this, "删除图片成功~");
			break;
		case R.id.edit:
			Intent i0 = new Intent(this, BrightnessActivity.class);
			i0.putExtra("imagePath", photos.get(selectedIndex));
			i0.putExtra("index", selectedIndex);
			startActivityForResult(i0, 21);
			break;
		case R.id.resize:// 裁剪:原生
			Intent i = new Intent(this, CropImage.class);
			i.setData(Uri.fromFile(new File(photos.get(selectedIndex))));
			i.putExtra("index", selectedIndex);
			startActivityForResult(i, 20);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		selectedIndex = index;
	}

	@Override
	public void finish() {
		Intent i = new Intent();
		i.putStringArrayListExtra("data", photos);

		setResult(RESULT_OK, i);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the image loader's in-memory cache when the viewer closes.
		AppContext.imageLoader.clearMemoryCache();
		super.onDestroy();
	}

}
