package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;

/**
 * 设置：显示并修改老师头像（AvatarUploadTask 上传），进入修改密码、意见反馈和关于我们。
 */
public class SettingActivity extends BaseActivity {

	Activity activity = this;

	/** 老师头像 */
	ImageView avatarView;

	/** 拍照或裁剪的图片文件 */
	private File photoFile;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.title_text)).setText("设置");
		findViewById(R.id.top_add_button).setVisibility(View.INVISIBLE);
		avatarView = (ImageView) findViewById(R.id.setting_avatar);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.back_button).setOnClickListener(this);
		avatarView.setOnClickListener(this);
		findViewById(R.id.setting_password).setOnClickListener(this);
		findViewById(R.id.setting_opinion).setOnClickListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
		if (!StringUtils.isEmpty(AppContext.thumb_url)) {
			AppContext.imageLoader.displayImage(AppContext.thumb_url + "?_upt=" + StringUtils.upt(AppContext.thumb_url), avatarView, AppContext.options_icon);
		} else {
			avatarView.setImageResource(R.drawable.avatar_female);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.setting_avatar:
			new AlertDialog.Builder(this).setTitle("修改头像")
					.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pickAvatar(which);
						}
					}).show();
			break;
		case R.id.setting_password:
			startActivity(new Intent(this, PasswordActivity.class));
			overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
			break;
		case R.id.setting_opinion:
			startActivity(new Intent(this, OpinionActivity.class));
			overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
			break;
		case R.id.setting_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
			break;
		}
	}

	/** 0 拍照（请求 2），其他从相册选择（请求 1） */
	final void pickAvatar(int which) {
		if (which == 0) {
			photoFile = new File(AppStorage.imageDir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, 1);
		}
	}

	/** 把图片裁剪成 400 x 400 的正方形（请求 3） */
	private void crop(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		photoFile = new File(AppStorage.imageDir, System.currentTimeMillis() + ".jpg");
		intent.putExtra("output", Uri.fromFile(photoFile));
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			switch (requestCode) {
			case 1:
				if (data != null && data.getData() != null) {
					crop(data.getData());
				}
				break;
			case 2:
				if (photoFile != null && photoFile.exists()) {
					crop(Uri.fromFile(photoFile));
				}
				break;
			case 3:
				if (photoFile != null && photoFile.exists()) {
					AppContext.imageLoader.displayImage("file://" + photoFile.getAbsolutePath(), avatarView, AppContext.options_thumbnails);
					new AvatarUploadTask(this).start(new String[] { photoFile.getAbsolutePath() });
				}
				break;
			}
		} catch (Exception e) {
			ToastUtil.showShortToast(this, "选取图片过程中出现异常");
		}
	}
}
