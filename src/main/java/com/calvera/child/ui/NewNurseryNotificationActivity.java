/*
 * Lets a user compose a nursery-wide notice with a title, body, optional image and one or more
 * recipient teachers, either as a new notice or by editing a NurserySelfNotification passed as the
 * "data" extra. loadData fills the form and selectedTeachers from that notice. onClick validates
 * the form and packs it into a parameter map for PublishNurseryNotifyTask. onActivityResult brings
 * back teacher picks (request 914), camera shots (request 2) or gallery picks (any other code).
 * loadImage displays images and records local ones in imagePath, which outranks the notice's
 * existing url at submit time.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.NurserySelfNotification;
import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.MessageListDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewNurseryNotificationActivity extends BaseActivity {

    Activity activity = this;
    private EditText titleEdit, contentEdit;
    Button submitButton;
    de.keyboardsurfer.android.widget.crouton.Crouton loadingCrouton;

    private TextView teacherText;

    File cameraFile;
    String imagePath;
    /**
     * Read from AppContext once, when the activity is constructed; initViews turns it into the
     * class arrays below.
     */
    private List classInfos = AppContext.classInfos;
    private String[] classNames, classIds;
    private boolean[] classChecked;

    MessageListDialog optionDialog;
    private ImageView imageView;

    NurserySelfNotification notification;
    /**
     * Set only when a notice was passed in; it decides whether the submit map carries the notice
     * id.
     */
    private boolean isEditing = false;
    /**
     * Raw list of TeacherContacts; stays null until a passed notice lists teacher ids or the
     * picker returns a selection, and submit is refused while it is null or empty.
     */
    private ArrayList selectedTeachers;

    @Override
    protected final void initViews() {
        // Builds three parallel arrays, so index i of each describes the same class; with no class
        // info they are empty rather than null.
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

        setContentView(R.layout.activity_class_notification_new);
        findViewById(R.id.title_set).setVisibility(View.VISIBLE);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.content);
        findViewById(R.id.operations).setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.image);
        submitButton = (Button) findViewById(R.id.btn_commit);
        teacherText = (TextView) findViewById(R.id.class_name);
    }

    @Override
    protected final void initListeners() {
        imageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        teacherText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        // Any extra that is not a NurserySelfNotification is ignored, leaving notification null
        // and the screen in create mode.
        Serializable extra = getIntent().getSerializableExtra("data");
        if (extra != null && extra instanceof NurserySelfNotification) {
            notification = (NurserySelfNotification) extra;
            if (!StringUtils.isEmpty(notification.getTeacherids())) {
                selectedTeachers = new ArrayList();

                // Teacher ids arrive as one comma-joined string, e.g. "3,7" yields two contacts
                // and "5" yields one; these contacts carry only ids, so the label shows a count
                // rather than names.
                if (notification.getTeacherids().indexOf(",") != -1) {
                    String ids[] = notification.getTeacherids().split(",");
                    if (ids != null && ids.length > 0) {
                        for (String id : ids) {
                            TeacherContacts contact = new TeacherContacts();
                            contact.setId(id);
                            selectedTeachers.add(contact);
                        }
                    }
                } else {
                    TeacherContacts contact = new TeacherContacts();
                    contact.setId(notification.getTeacherids());
                    selectedTeachers.add(contact);
                }
                // For "3,7" the label reads "2个老师".
                teacherText.setText(new StringBuilder().append(selectedTeachers.size()).append("个老师").toString());
            }
        }
        TextView operation = (TextView) findViewById(R.id.title);
        if (notification != null) {
            contentEdit.setText(notification.getContent());
            titleEdit.setText(notification.getTitle());
            isEditing = true;
            operation.setText("修改园务通知");
            // A remote url is only displayed and does not set imagePath, so an untouched image is
            // resubmitted through the "url" parameter instead.
            loadImage(notification.getUrl());
        } else
            operation.setText("发布园务通知");
    }

    @Override
    public void onClick(View clickView) {
        super.onClick(clickView);
        switch (clickView.getId()) {
            // Every empty requirement shakes its own view, so all problems show at once; content
            // requests focus last, so it wins when both text fields are empty.
            case R.id.btn_commit:
            case R.id.class_select:
                boolean canCommit = true;
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                if (selectedTeachers == null || selectedTeachers.size() == 0) {
                    canCommit = false;
                    teacherText.startAnimation(shake);
                }
                if (StringUtils.isEmpty(titleEdit.getText().toString())) {
                    canCommit = false;
                    titleEdit.startAnimation(shake);
                    titleEdit.requestFocus();
                }
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    canCommit = false;
                    contentEdit.startAnimation(shake);
                    contentEdit.requestFocus();
                }

                if (canCommit) {
                    String title = titleEdit.getText().toString();
                    String content = contentEdit.getText().toString();
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    String ids = "";

                    // Contacts 3 and 7 give ",3,7"; validation guarantees at least one contact, so
                    // substring(1) only drops the leading comma.
                    for (TeacherContacts bean : (ArrayList<TeacherContacts>) selectedTeachers) {
                        ids = new StringBuilder().append(ids).append(",").append(bean.getId()).toString();
                    }
                    params.put("teacherids", ids.substring(1));
                    params.put("title", title);
                    params.put("content", content);
                    if (!StringUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                        params.put("imgPath", imagePath);
                    } else if (notification != null && !StringUtils.isEmpty(notification.getUrl())) {
                        // keep the existing image, sent as its path starting at "public"
                        params.put("url", notification.getUrl().substring(notification.getUrl().indexOf("/public") + 1));
                    }
                    // The id makes the request an update of the existing notice; a new notice is
                    // sent without one.
                    if (isEditing) {
                        params.put("id", notification.getId());
                    }
                    new PublishNurseryNotifyTask(this, (byte) 0).start(new Map[]{params});
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.class_name:
                Intent intent = new Intent(activity, TeacherContactsActivity.class);
                intent.putExtra("select", true);
                // Sorting relies on TeacherContacts being Comparable, otherwise Collections.sort
                // throws a ClassCastException.
                if (selectedTeachers != null && selectedTeachers instanceof List) {
                    Collections.sort(selectedTeachers);
                }
                intent.putExtra("teacherList", selectedTeachers);
                // Request code 914 must match the teacher branch in onActivityResult.
                startActivityForResult(intent, 914);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.image:
                // The view/delete dialog opens only when there is an image, either a local path or
                // the notice's url.
                if ((!StringUtils.isEmpty(imagePath) || (notification != null && !StringUtils.isEmpty(notification.getUrl()))))
                    showLookOrDeleteDialog(clickView);
                break;
            case R.id.btn_camera:
                String[] items = new String[]{"打开相机拍照", "选择本地照片", "取消"};
                optionDialog = new MessageListDialog(this, false, "提示", null, items,
                        new ImagePickItemClickListener(this));

                // Showing a dialog on a finishing activity can fail, so it is skipped then.
                if (!isFinishing())
                    optionDialog.show();
                break;
        }
    }


    public void showLookOrDeleteDialog(View clickView) {
        String[] items = new String[]{"查看大图", "删除图片", "取消"};
        optionDialog = new MessageListDialog(this, false, "提示", null, items,
                new ViewPicItemClickListener(this, clickView));

        if (!isFinishing())
            optionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Code 2 is treated as a camera capture into cameraFile; it is loaded only if the shot
        // succeeded and the file is on disk.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists())
                loadImage(cameraFile.getAbsolutePath());
        } else if (requestCode == 914) {
            if (intent != null) {
                // A returned list replaces the whole selection and the label lists teacher titles,
                // e.g. "A,B"; a missing or non-list extra keeps the previous selection and label.
                Object selectedHrys = intent.getSerializableExtra("teacher");
                if (selectedHrys == null || !(selectedHrys instanceof ArrayList))
                    return;
                selectedTeachers = (ArrayList) selectedHrys;
                String title = "";
                for (TeacherContacts bean : (ArrayList<TeacherContacts>) selectedTeachers) {
                    title = new StringBuilder().append(title).append(",").append(bean.getTitle()).toString();
                }
                teacherText.setText(title.length() > 0 ? title.substring(1) : "");
            }
        } else {
            // Any other request code is treated as a gallery pick: the file path is read from the
            // media DATA column.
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

    /**
     * An empty path clears and hides the image view. Remote urls get the "!300?_upt=" suffix from
     * StringUtils.upt and leave imagePath unchanged. Local files are compressed in place (same
     * source and target path) with 768, 350*1024 = 358,400 and the EXIF rotation, then shown
     * without disk caching, and imagePath is set only if the file still exists afterwards.
     */
    final void loadImage(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://"))
                AppContext.imageLoader.displayImage(path + "!300?_upt=" + StringUtils.upt(path), imageView, AppContext.options_thumbnails);
            else {
                ImageUtils.compressImage(path, path, 768, 350 * 1024, ImageUtils
                        .getExifRotation(path));
                AppContext.imageLoader.displayImage("file://" + path,
                        imageView, AppContext.options_thumbnails_noCacheInDisk);
                if (new File(path).exists())
                    imagePath = path;
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading crouton is cancelled and then dropped when the activity stops.
        if (loadingCrouton != null) {
            loadingCrouton.cancel();
            loadingCrouton = null;
        }

    }
}
