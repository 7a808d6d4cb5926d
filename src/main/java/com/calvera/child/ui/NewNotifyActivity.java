/*
 * Runs a form for creating or editing a class notice with a title, a body and at least one target
 * class. initViews builds position-aligned title, id and checked arrays from the shared class
 * list. loadData switches to edit mode when a ClassNotification arrives under the extra "data",
 * fills the fields and marks its stored classes. The add button and the class label open
 * ClassSelectDialogFragment on those arrays. The submit branch checks the form, joins the checked
 * ids with commas and hands a map to PublishNotifyTask.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassNotification;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewNotifyActivity extends BaseActivity {
    private EditText titleInput;
    private EditText contentInput;
    private View titleError;
    private View contentError;
    TextView classesText;
    private String[] classTitles;
    private String[] classIds;
    /**
     * Kept package-visible. The submit check and the id list both read these flags.
     */
    boolean[] classChecked;
    de.keyboardsurfer.android.widget.crouton.Crouton loadingCrouton;
    ClassNotification notify;
    Activity activity = this;

    private List classList = AppContext.classInfos;
    /**
     * Set only by loadData when a notice was passed in; it selects the save URL and adds the
     * notice id.
     */
    private boolean editMode = false;

    @Override
    protected final void initViews() {
        // A null list yields empty arrays. hasCheckedClass then always returns false, so
        // submitting is blocked.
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
        setContentView(R.layout.activity_newnotify);
        titleInput = (EditText) findViewById(R.id.titleInput);
        contentInput = (EditText) findViewById(R.id.contentInput);
        titleError = findViewById(R.id.title_null_error);
        contentError = findViewById(R.id.content_null_error);
        classesText = (TextView) findViewById(R.id.classesLabel);
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void initListeners() {
        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.addBtn).setOnClickListener(this);
        classesText.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        notify = (ClassNotification) getIntent().getSerializableExtra("data");
        TextView header = (TextView) findViewById(R.id.headerText);
        if (notify != null) {
            contentInput.setText(notify.getDescription());
            titleInput.setText(notify.getTitle());
            // Without a class list, no stored classes are marked and the label is left as it is.
            if (classList != null) {
                String ids = notify.getIds();
                // A notice without stored ids leaves every class unchecked and the label empty.
                // Otherwise a class is checked when its title equals one comma-separated entry of
                // the stored string, and the label shows the matched titles.
                if (ids != null) {
                    // 按班级名称匹配已选班级
                    classesText.setText(checkStoredClasses(classList, ids, classChecked));
                }
            }
            editMode = true;
            header.setText("修改通知");
        } else {
            header.setText("发布通知");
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
            case R.id.classesLabel:
                ClassSelectDialogFragment dialog = new ClassSelectDialogFragment();
                // The dialog receives the live arrays as well as the titles and ids.
                dialog.setItems(this.classTitles, this.classIds, this.classChecked);
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.submitBtn:
                Animation error_anim = AnimationUtils.loadAnimation(this,
                        R.anim.interpolator_cycle);
                // All failures are collected so that every missing field is signalled on the same
                // tap.
                boolean isReal = true;
                if (StringUtils.isEmpty(titleInput.getText().toString())) {
                    isReal = false;
                    titleError.startAnimation(error_anim);
                }
                if (StringUtils.isEmpty(contentInput.getText().toString())) {
                    isReal = false;
                    contentError.startAnimation(error_anim);
                }
                // A class choice is checked in classChecked. The ids sent are built from
                // classChecked.
                if (!hasCheckedClass()) {
                    isReal = false;
                    Toast.makeText(getApplicationContext(), "请选择班级", Toast.LENGTH_SHORT).show();
                }
                if (isReal) {
                    // The submit button is disabled on a valid tap so it cannot send twice;
                    // nothing in this class enables it again.
                    view.setEnabled(false);
                    String title = titleInput.getText().toString();
                    String content = contentInput.getText().toString();
                    StringBuilder classIds = new StringBuilder();
                    // For example, ids ["5","6"] with flags [false,true] give "6," and then "6"
                    // once the trailing comma is removed.
                    for (int i = 0; i < this.classIds.length; i++) {
                        if (this.classChecked[i]) {
                            classIds.append(this.classIds[i]).append(",");
                        }
                    }
                    if (classIds.length() > 0)
                        classIds.deleteCharAt(classIds.length() - 1);
                    String ids = classIds.toString();
                    Map<String, String> data = new LinkedHashMap<String, String>();
                    data.put("title", title);
                    // The body is sent under the key "context".
                    data.put("context", content);
                    if (editMode) {
                        data.put("url", ApiUrls.saveMessageUrl);
                        data.put("id", notify.getId());
                    } else {
                        data.put("url", ApiUrls.addMessageUrl);
                    }
                    data.put("class", ids);
                    // The single map is wrapped in a one-element array for start.
                    new PublishNotifyTask(this, (byte) 0).start(new Map[] { data });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true as soon as one flag is set, and false for an empty array.
     */
    private boolean hasCheckedClass() {
        for (boolean checked : this.classChecked) {
            if (checked) {
                return true;
            }
        }
        return false;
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
