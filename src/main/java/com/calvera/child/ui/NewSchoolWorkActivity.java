/*
 * Form for creating or editing a FamilyWork homework item with title, description, optional image
 * and target classes taken from AppContext.classInfos. initViews builds parallel
 * classNames/classIds/classChecked arrays, which are handed to ClassSelectDialogFragment2; at
 * commit, classChecked is read back to build the comma-separated class list. loadData fills the
 * form from the "data" extra and makes it read-only when the current user is not the author.
 * onActivityResult routes camera (request 2) and gallery results into loadImage. finish always
 * reports the changed flag to the caller.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.FamilyWork;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewSchoolWorkActivity extends BaseActivity {

    de.keyboardsurfer.android.widget.crouton.Crouton loadingCrouton;
    private View titleContainer, contentContainer;
    private EditText titleEdit, contentEdit;
    private ImageView thumbView;
    TextView classSelectView;
    File cameraFile;
    private List classInfos = AppContext.classInfos;
    private String[] classNames, classIds;
    /**
     * Index i is checked when classIds[i] should receive the work; it starts all false.
     */
    boolean[] classChecked;
    /**
     * Sent back by finish as the "result" extra.
     */
    boolean changed;

    private FamilyWork work;
    Activity activity = this;
    /**
     * Set only for local files that exist after compression, so a remote thumbnail is never put in
     * the "img" parameter.
     */
    private String imagePath;
    private boolean isEditing = false;

    @Override
    protected final void initViews() {
        // All three arrays share one length, so classChecked[i] always lines up with classIds[i]
        // and classNames[i]; with no class info they are empty.
        if (classInfos != null) {
            classNames = new String[classInfos.size()];
            classIds = new String[classInfos.size()];
            classChecked = new boolean[classInfos.size()];
            int index = 0;
            for (ClassBean classBean : (List<ClassBean>) classInfos) {
                classNames[index] = classBean.getTitle();
                classIds[index] = classBean.getId();
                classChecked[index] = false;
                index++;
            }
        } else {
            classNames = new String[0];
            classIds = new String[0];
            classChecked = new boolean[0];
        }

        setContentView(R.layout.activity_familywork_new);

        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.content);
        titleContainer = findViewById(R.id.title_container);
        contentContainer = findViewById(R.id.content_container);
        classSelectView = (TextView) findViewById(R.id.class_name);
        findViewById(R.id.operations).setVisibility(View.INVISIBLE);
        thumbView = (ImageView) findViewById(R.id.thumb);
    }

    @Override
    protected final void initListeners() {
        classSelectView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.class_select).setOnClickListener(this);
        findViewById(R.id.btn_pic).setOnClickListener(this);
        findViewById(R.id.thumb).setOnClickListener(this);
    }

    @Override
    public void onClick(View clickView) {
        super.onClick(clickView);
        switch (clickView.getId()) {
            case R.id.btn_commit:
                // Shakes the title and content containers rather than the fields themselves.
                boolean canCommit = true;
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                if (StringUtils.isEmpty(titleEdit.getText().toString())) {
                    canCommit = false;
                    titleContainer.startAnimation(shake);
                }
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    canCommit = false;
                    contentContainer.startAnimation(shake);
                }

                // At least one class must be checked in classChecked, from which the ids sent are
                // built.
                boolean classChosen = false;
                // An OR over every entry; an empty array leaves classChosen false, so the toast
                // appears and commit is refused.
                for (boolean checked : classChecked)
                    classChosen |= checked;
                if (!classChosen) {
                    Toast.makeText(getApplicationContext(), "请选择班级", Toast.LENGTH_SHORT).show();
                    canCommit = false;
                }

                if (canCommit) {
                    String title = titleEdit.getText().toString();
                    String content = contentEdit.getText().toString();
                    StringBuilder classes = new StringBuilder();
                    // With ids [a,b,c] and checks [true,false,true] this builds "a,c," and the
                    // trailing comma is removed next, giving "a,c".
                    for (int i = 0; i < classIds.length; i++) {
                        if (classChecked[i])
                            classes.append(classIds[i]).append(",");
                    }
                    if (classes.length() > 0)
                        classes.deleteCharAt(classes.length() - 1);
                    String classList = classes.toString();
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("title", title);
                    // The body goes under "context", and "url" carries the endpoint: saveTaskUrl
                    // with the work id for an edit, addTaskUrl for a new item.
                    params.put("context", content);
                    if (isEditing) {
                        params.put("url", ApiUrls.saveTaskUrl);
                        params.put("id", work.getId());
                    } else {
                        params.put("url", ApiUrls.addTaskUrl);
                    }
                    params.put("class", classList);
                    // No "img" key is sent when no new local image was picked.
                    if (!StringUtils.isEmpty(imagePath)) {
                        params.put("img", imagePath);
                    }
                    new PublishSchoolWorkTask(this, (byte) 0).start(new Map[]{params});
                }
                break;
            case R.id.class_select:
            case R.id.class_name:
                // setItems receives the same classChecked array that commit later reads.
                ClassSelectDialogFragment2 dialog = new ClassSelectDialogFragment2();
                dialog.setItems(classNames, classIds, classChecked);
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.thumb:
                if ((!StringUtils.isEmpty(imagePath) || (work != null && !StringUtils.isEmpty(work.getThumb())))) {
                    View phoneMenuView = getLayoutInflater().inflate(R.layout.popup_viewbigpic, null);
                    // The popup is sized to the title bar height, and its back button is wired to
                    // PopupDismissListener.
                    final PopupWindow phoneMenuPopup = new PopupWindow(phoneMenuView,
                            ViewGroup.LayoutParams.MATCH_PARENT, findViewById(R.id.title_layout).getMeasuredHeight());
                    phoneMenuView.findViewById(R.id.popup_back).setOnClickListener(
                            new PopupDismissListener(this, phoneMenuPopup));
                    int w = getWindowManager().getDefaultDisplay().getWidth();
                    int h = getWindowManager().getDefaultDisplay().getHeight();
                    int loc[] = new int[2];
                    clickView.getLocationOnScreen(loc);

                    Intent intent = new Intent(this, ViewPicActivity.class);
                    // A newly picked local image is shown in preference to an existing work's
                    // thumbnail.
                    if (!StringUtils.isEmpty(imagePath))
                        intent.putExtra("url", imagePath);
                    else if (work != null)
                        intent.putExtra("url", work.getThumb());
                    // The tapped view's centre as a fraction of the screen, e.g. loc[0]=100, width
                    // 200, w=1080 gives (100+100)/1080 ≈ 0.185; the half width is integer-divided
                    // before the float division.
                    intent.putExtra("locationX", (loc[0] + clickView.getMeasuredWidth() / 2) / (float) w);
                    intent.putExtra("locationY", (loc[1] + clickView.getMeasuredHeight() / 2) / (float) h);
                    startActivity(intent);
                }
                break;

            case R.id.btn_pic:  // 选择图片
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("选择方式");
                String[] dialogItems = {"打开相机拍照", "选择本地照片"};
                // PhotoSourceListener receives the tapped index: camera is 0, local photo is 1.
                builder.setItems(dialogItems, new PhotoSourceListener(this));
                builder.show();
                break;
        }
    }

    /**
     * There is no empty or null check, so callers pass only non-empty paths. Remote urls get a
     * sized, cache-busted suffix. Local files are compressed in place with 768 and 358,400 bytes
     * (350*1024) plus EXIF rotation, and imagePath is set only if the file still exists.
     */
    private void loadImage(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            AppContext.imageLoader.displayImage(path + "!300?_upt=" + StringUtils.upt(path), thumbView, AppContext.options_thumbnails);
        } else {
            ImageUtils.compressImage(path, path, 768, 350 * 1024, ImageUtils
                    .getExifRotation(path));
            AppContext.imageLoader.displayImage("file://" + path,
                    thumbView, AppContext.options_thumbnails_noCacheInDisk);
            if (new File(path).exists())
                imagePath = path;
        }
        thumbView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void loadData() {
        // A "data" extra of any other type throws ClassCastException here; no extra leaves work
        // null and puts the screen in create mode.
        work = (FamilyWork) getIntent().getSerializableExtra("data");

        TextView t = (TextView) findViewById(R.id.title);

        if (work != null) {
            isEditing = true;
            t.setText("亲子作业");
            contentEdit.setText(work.getDescription());
            titleEdit.setText(work.getTitle());
            if (!StringUtils.isEmpty(work.getThumb())) {
                loadImage(work.getThumb());
            }
            // Anyone but the author gets a locked form: fields and class pickers are disabled, the
            // picture button is hidden and commit is removed.
            if (!work.getUid().equals(AppContext.userid)) {
                contentEdit.setEnabled(false);
                titleEdit.setEnabled(false);
                classSelectView.setEnabled(false);
                findViewById(R.id.class_select).setEnabled(false);
                findViewById(R.id.btn_pic).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_commit).setVisibility(View.GONE);
            }
            if (classInfos != null && work.getIds() != null) {
                // classChecked is passed in together with the stored ids, and the returned text
                // becomes the class label.
                classSelectView.setText(checkStoredClasses(classInfos, work.getIds(), classChecked));
            }
        } else
            t.setText("发布作业");
        // Called after the form is filled, unlike the nursery notice screen, which calls it first.
        super.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 2 is the camera shot saved in cameraFile.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists())
                loadImage(cameraFile.getAbsolutePath());
        } else {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                String path = null;
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst())
                        path = cursor.getString(cursor.getColumnIndex(proj[0]));
                    cursor.close();
                } else {
                    String sheme = uri.toString();
                    int index = sheme.indexOf("file://");
                    if (index != -1 && index + 7 < sheme.length())
                        path = sheme.substring(index + 7, sheme.length());
                }
                if (!StringUtils.isEmpty(path) && new File(path).exists())
                    loadImage(path);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit, including back, returns result code 404 with the changed flag.
        Intent data = new Intent();
        data.putExtra("result", changed);
        setResult(404, data);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending loading crouton is cancelled and dropped so it does not outlive the visible
        // screen.
        if (loadingCrouton != null) {
            loadingCrouton.cancel();
            loadingCrouton = null;
        }

    }
}
