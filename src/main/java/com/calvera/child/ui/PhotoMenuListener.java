/*
 * Handles a tap in the menu shown for one photo slot. The array passed as photoPaths is used only
 * for its length. A three-entry menu has camera at row 0 and gallery at row 1. Any other length
 * puts a view row first, shifting camera and gallery to rows 1 and 2. Camera and gallery record
 * the slot in activity.backgroundIndex and use startActivityForResult with request codes 5 and 4.
 * The view row opens ViewPhotosActivity read-only with the slot's real photos.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.StringUtils;

/**
 * 照片菜单的点击处理。
 */
final class PhotoMenuListener implements AdapterView.OnItemClickListener {

    /** The position. */
    private final int position;

    /** The menu items. */
    private final String[] photoPaths;

    /** The activity. */
    final TeacherHomeActivity activity;

    /**
     * Instantiates a new photo menu listener.
     * 
     * @param activity
     *            the activity
     * @param photoPaths
     *            the menu items
     * @param position
     *            the position
     */
    PhotoMenuListener(TeacherHomeActivity activity, String[] photoPaths,
            int position) {
        this.activity = activity;

        this.photoPaths = photoPaths;

        // The index of the tapped photo slot; it is written to activity.backgroundIndex before a
        // camera or gallery request starts.
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i,
            long j) {
        // Dialog dismissal is guarded as in the other menus, so a failure is only logged.
        try {
            // 关闭图片选择对话框活动
            if (!activity.isFinishing()) {
                activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent;
        // The menu length decides the row layout; three entries means there is no view row.
        if (photoPaths.length == 3) {
            switch (i) {
            case 0:
                // 照相机
                activity.backgroundIndex = position;

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is kept on the activity before the camera starts, so the result
                // handler can find the captured image.
                activity.photoFile = new File(AppStorage.imageDir + "/"
                        + System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(intent, 5);
                break;
            case 1:
                // 相册
                activity.backgroundIndex = position;

                intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 4);
                break;
            default:
                break;
            }
        } else {
            switch (i) {
            case 0:
                // 查看图片
                intent = new Intent(activity, ViewPhotosActivity.class);

                // Reads the activity's photo URLs, not this listener's menu array.
                String[] photoUrls = activity.photoPaths;

                ArrayList<String> urlList = new ArrayList<String>();

                // Empty and "0" entries are dropped, so the list is compacted: paths ["a","0","b"]
                // give ["a","b"], where "b" sits at index 1, not its slot index 2.
                for (String str : photoUrls) {
                    if (!StringUtils.isEmpty(str) && !"0".equals(str)) {
                        urlList.add(str);
                    }
                }

                // With no real photo, nothing opens.
                if (urlList.size() > 0) {
                    intent.putStringArrayListExtra("photos", urlList);
                    intent.putExtra("allowEdit", false);
                    // The selection is computed by keptBefore from the full array and the slot
                    // position, because list indices differ from slot indices once entries are
                    // dropped.
                    intent.putExtra("selection", TeacherHomeActivity.keptBefore(photoUrls, position));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
                break;
            case 1:
                // 照相机
                activity.backgroundIndex = position;

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.photoFile = new File(AppStorage.imageDir + "/"
                        + System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(intent, 5);
                break;
            case 2:
                // 相册
                activity.backgroundIndex = position;

                intent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 4);
                break;
            default:
                break;
            }
        }
    }

}
