/*
 * Runs a form for creating or editing a news item with a title, a body and a thumbnail picture.
 * loadData switches to edit mode when a NewsBean arrives under the extra "data", and it shows that
 * item's stored thumbnail. A picture taken with the camera or picked from the gallery comes back
 * through onActivityResult, which passes a local path to showThumb; only showThumb records it in
 * thumbPath. onClick checks the fields and sends a map to PublishNewsTask: a local picture is
 * required when creating and is optional when editing. Tapping the thumbnail opens ViewPicActivity
 * with the picture and the tap position.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.NewsBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewNewsActivity extends BaseActivity {
    private EditText titleInput;
    private EditText contentInput;
    Button submitButton;
    private ImageView thumbView;
    /**
     * Holds a local file path set only by showThumb, and only when that file exists. Remote
     * thumbnail URLs never land here.
     */
    private String thumbPath;
    private View titleError;
    private View contentError;
    private View thumbError;
    private String[] classTitles;
    private String[] classIds;
    private boolean[] classChecked;
    de.keyboardsurfer.android.widget.crouton.Crouton loadingCrouton;
    NewsBean news;
    Activity activity = this;
    /**
     * onActivityResult reads this for request code 2, so it must point at the file the camera
     * wrote.
     */
    File cameraFile;

    private List classList = AppContext.classInfos;
    /**
     * Set only by loadData when a news item was passed in.
     */
    private boolean editMode = false;

    @Override
    protected final void initViews() {
        if (this.classList != null) {
            this.classTitles = new String[classList.size()];
            this.classIds = new String[classList.size()];
            this.classChecked = new boolean[classList.size()];

            int i = 0;
            for (ClassBean classInfo : (List<ClassBean>) classList) {
                this.classTitles[i] = classInfo.getTitle();
                this.classIds[i] = classInfo.getId();
                this.classChecked[i] = false;
                ++i;
            }
        } else {
            this.classTitles = new String[0];
            this.classIds = new String[0];
            this.classChecked = new boolean[0];
        }
        setContentView(R.layout.activity_newnews);
        titleInput = (EditText) findViewById(R.id.titleInput);
        contentInput = (EditText) findViewById(R.id.contentInput);
        titleError = findViewById(R.id.title_null_error);
        contentError = findViewById(R.id.content_null_error);
        thumbError = findViewById(R.id.news_thumb_null_error);
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        thumbView = (ImageView) findViewById(R.id.thumb);
        submitButton = (Button) findViewById(R.id.submitBtn);
    }

    @Override
    protected final void initListeners() {
        thumbView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.selectThumb).setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        news = (NewsBean) getIntent().getSerializableExtra("data");
        TextView header = (TextView) findViewById(R.id.headerText);
        if (news != null) {
            contentInput.setText(news.getDescription());
            titleInput.setText(news.getTitle());
            editMode = true;
            header.setText("修改新闻");
            // A stored remote thumbnail is shown, but it leaves thumbPath empty, so it is not
            // re-sent on save.
            if (!StringUtils.isEmpty(news.getThumb())) {
                showThumb(news.getThumb());
            }
        } else {
            header.setText("发布新闻");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.addBtn:
            case R.id.submitBtn:

                Animation error_anim = AnimationUtils.loadAnimation(this,
                        R.anim.interpolator_cycle);
                boolean isReal = true;
                // The content is checked only when the title is filled, so at most one error
                // animates per tap.
                if (StringUtils.isEmpty(titleInput.getText().toString())) {
                    isReal = false;
                    titleError.startAnimation(error_anim);
                } else if (StringUtils.isEmpty(contentInput.getText().toString())) {
                    isReal = false;
                    contentError.startAnimation(error_anim);
                }
                if (isReal) {
                    String title = titleInput.getText().toString();
                    String content = contentInput.getText().toString();
                    Map<String, String> data = new LinkedHashMap<String, String>();
                    data.put("title", title);
                    data.put("content", content);
                    // Edit mode uses "nid" for the id and sends a picture only when a new local
                    // file was chosen.
                    if (editMode) {
                        data.put("url", ApiUrls.saveNewsUrl);
                        data.put("nid", news.getId());
                        if (!StringUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
                            data.put("thumb", thumbPath);
                        }
                    } else {
                        // Creating requires an existing local picture; this return skips sending
                        // altogether.
                        if (StringUtils.isEmpty(thumbPath) || !new File(thumbPath).exists()) {
                            Animation thumb_anim = AnimationUtils.loadAnimation(this,
                                    R.anim.interpolator_cycle);
                            thumbError.startAnimation(thumb_anim);
                            return;
                        } else {
                            data.put("thumb", thumbPath);
                            // The teacher name is sent only when a new item is created.
                            data.put("teaname", AppContext.username);
                            data.put("url", ApiUrls.addNewsUrl);
                        }

                    }
                    // The single map is wrapped in a one-element array for start.
                    new PublishNewsTask(this, (byte) 0).start(new Map[] { data });
                }
                break;
            case R.id.selectThumb:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("选择方式");
                // PickImageClickListener handles which of the two options was chosen.
                builder.setItems(new String[] { "打开相机拍照", "选择本地照片" },
                        new PickImageClickListener(this));
                builder.show();
                break;
            case R.id.thumb:
                // With neither a local pick nor a stored thumbnail there is nothing to open.
                if (StringUtils.isEmpty(thumbPath) && (news == null || StringUtils.isEmpty(news.getThumb()))) {
                    return;
                }
                View picPopView = getLayoutInflater().inflate(R.layout.popupwindow_small_pic, null);

                PopupWindow popupWindow = new PopupWindow(picPopView, LayoutParams.MATCH_PARENT,
                        findViewById(R.id.contentLayout).getMeasuredHeight());
                popupWindow.getContentView().findViewById(R.id.picPopupImage)
                        .setOnClickListener(new DismissPopupClickListener(this, popupWindow));

                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Intent intent = new Intent(this, ViewPicActivity.class);

                // A newly picked local file takes precedence over the stored remote thumbnail.
                if (!StringUtils.isEmpty(thumbPath)) {
                    intent.putExtra("url", thumbPath);
                } else if (news != null) {
                    intent.putExtra("url", news.getThumb());
                }
                // Passes the tapped view's centre as a fraction of the screen. For example, x=100
                // and width 200 on a 1080-pixel screen gives (100+100)/1080, about 0.185.
                intent.putExtra("locationX",
                        ((float) location[0] + view.getMeasuredWidth() / 2) / screenWidth);
                intent.putExtra("locationY",
                        ((float) location[1] + view.getMeasuredHeight() / 2) / screenHeight);
                this.startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filepath = null;
        // Code 2 is the camera request. The result comes from cameraFile, and the returned intent
        // is not read.
        if (requestCode == 2) {// 相机拍照的结果
            if (resultCode == RESULT_OK) {
                if (cameraFile != null && cameraFile.exists()) {
                    filepath = cameraFile.getAbsolutePath();
                    showThumb(filepath);
                }
            }
        } else {
            // Any other request code is handled as a gallery pick.
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = data.getData();
                // Asks the content resolver for the file path column of the picked image.
                String[] filePathColum = { MediaStore.Images.Media.DATA };
                Cursor cursor = NewNewsActivity.this.getContentResolver().query(selectedImageUri,
                        filePathColum, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columIndex = cursor.getColumnIndex(filePathColum[0]);
                        filepath = cursor.getString(columIndex);
                    }
                    cursor.close();
                } else {
                    String filePath = selectedImageUri.toString();
                    int photoIndex = filePath.indexOf("file://");
                    // The length test requires at least one character after the prefix.
                    if (photoIndex != -1 && photoIndex + 7 < filePath.length()) {
                        filepath = filePath.substring(photoIndex + 7, filePath.length());
                    }
                }
                // Only a path that names an existing file is shown and recorded.
                if (!StringUtils.isEmpty(filepath) && new File(filepath).exists()) {
                    showThumb(filepath);
                }
            }
        }
    }

    private void showThumb(String filepath) {
        File f;
        // Remote images are displayed as they are, with a size and timestamp suffix built from the
        // URL.
        if (filepath.startsWith("http://") || filepath.startsWith("https://")) {
            AppContext.imageLoader.displayImage(
                    filepath + "!300?_upt=" + StringUtils.upt(filepath), thumbView,
                    AppContext.options_thumbnails);
        } else {
            // The same path is passed as both source and target, together with the EXIF rotation
            // of that file.
            ImageUtils.compressImage(filepath, filepath, 768, 358400L, ImageUtils
                    .getExifRotation(filepath));
            AppContext.imageLoader.displayImage("file://" + filepath, thumbView,
                    AppContext.options_thumbnails_noCacheInDisk);
            f = new File(filepath);
            // The path is recorded only if the file still exists after compression, so a failed
            // pick leaves the previous value.
            if (f.exists()) {
                thumbPath = filepath;
            }
        }
        // The thumbnail is made visible in both branches.
        thumbView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The crouton is cleared after the call so a later onStop does not cancel it again.
        if (loadingCrouton != null) {
            // This runs after super.onStop, unlike in NewEventActivity.
            loadingCrouton.cancel();
            loadingCrouton = null;
        }
    }
}
