/*
 * Handles a tap in a two-row photo menu. After the dialog is dismissed, row 0 starts the camera,
 * writing to a new JPEG under AppStorage.imageDir that is kept in activity.photoFile. Row 1 opens
 * the gallery picker for images. Request codes 2 and 1 keep these results apart from the other
 * menus' codes. Any other position does nothing.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import com.calvera.child.api.AppStorage;

/**
 * 拍照或从相册选图菜单的点击处理。
 */
final class PhotoPickListener implements AdapterView.OnItemClickListener {

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new photo pick listener.
     * 
     * @param activity the activity
     */
    PhotoPickListener(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The guard means a failed dismissal is only logged and the chosen action still runs.
        try {
            // 关闭图片选择对话框活动
            if (!activity.isFinishing()) {
                activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent;
        switch (position) {
        case 0:
            // 照相机
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is recorded on the activity before the camera starts, so the result handler
            // knows where the image was written.
            activity.photoFile = new File(AppStorage.imageDir + "/"
                    + System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(activity.photoFile));
            activity.startActivityForResult(intent, 2);
            break;
        case 1:
            // 相册
            intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
            break;
        default:
            break;
        }
    }

}
