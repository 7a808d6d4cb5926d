/*
 * Reacts to the photo-source dialog. Item 0 launches the camera with request code 2. Any other
 * item opens the gallery with request code 1, so the activity's result handler can tell the two
 * sources apart by code.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.calvera.child.api.AppStorage;

import java.io.File;

/**
 * 选择图片来源：拍照或图库
 */
final class PhotoSourceListener implements DialogInterface.OnClickListener {

	final NewSchoolWorkActivity activity;

	PhotoSourceListener(NewSchoolWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) { // 拍照
			// 通过照相获取图片
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The target file is named after the current millis plus "_thumb" and stored on the
			// activity, whose result handler can then find the photo the camera wrote there.
			activity.cameraFile = new File(AppStorage.imageDir,
					(System.currentTimeMillis() + "") + "_thumb");
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(openCameraIntent,
					2);
		} else {
			// 从图库获取图片
			Intent imageIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			imageIntent.setType("image/*");
			activity.startActivityForResult(imageIntent,
					1);
		}
	}
}
