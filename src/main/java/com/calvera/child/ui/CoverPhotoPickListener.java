/*
 * Handles a tap in the home-background menu. It first dismisses the menu dialog, then acts on the
 * row position. Row 0 opens SelectBkgActivity with the current bgurl. Row 1 starts the camera,
 * writing to a new JPEG under AppStorage.imageDir. Row 2 opens the gallery image picker. Each
 * choice uses startActivityForResult with its own request code (915, 7 or 6), so the activity's
 * onActivityResult can tell the results apart. Any other position does nothing.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;

/**
 * 主页背景菜单的点击处理。
 */
final class CoverPhotoPickListener implements AdapterView.OnItemClickListener {

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new cover photo pick listener.
     * 
     * @param activity
     *            the activity
     */
    CoverPhotoPickListener(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            final int position, long id) {
        // The dismissal is guarded, so a failure here is only logged and the chosen action still
        // starts; it is skipped while the activity is finishing.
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
            // 默认主页背景
            intent = new Intent(activity, SelectBkgActivity.class);
            // Passes the stored 1-based bgurl string, e.g. "3", so the selection screen receives
            // the current choice.
            intent.putExtra("index", activity.teacherInfo.getBgurl());
            activity.startActivityForResult(intent, 915);
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
            break;
        case 1:
            // 照相机
            try {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is kept on the activity before the camera starts, so it is still
                // known when the result arrives; the name is the current time in milliseconds plus
                // ".jpg".
                activity.photoFile = new File(AppStorage.imageDir + "/"
                        + System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(intent, 7);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 2:
            // 相册
            try {
                intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Limits the picker to image MIME types.
                intent.setType("image/*");
                activity.startActivityForResult(intent, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

}
