/*
 * Runs a form for creating or editing an event. initViews copies the shared class list into three
 * position-aligned arrays and binds the views. loadData fills the form and switches to edit mode
 * when an EventRegistration arrives under the intent extra "data". onClick checks every field and
 * packs them into a map for PublishEventTask. The nested dialog edits a copy of the checked flags;
 * on confirm it writes them back into classChecked and the class label, and the publish step turns
 * those into a comma-separated id list.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.EventRegistration;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewEventActivity extends BaseActivity {
    Button startDateButton;
    Button endDateButton;
    private EditText titleInput;
    private EditText linkmanInput;
    private EditText telInput;
    private EditText descInput;
    private CheckBox needCheckBox;
    /**
     * Both must be non-null before publishing. In edit mode loadData parses them from the stored
     * event, but the payload takes its dates from the date button texts, not from these values.
     */
    Date startTime;
    Date endTime;
    private View titleError;
    private View linkmanError;
    private View telError;
    private View descError;
    /**
     * classTitles, classIds and classChecked are parallel. Index i of each describes the same
     * class, in the order of AppContext.classInfos.
     */
    private String[] classTitles;
    private String[] classIds;
    boolean[] classChecked;
    TextView classesText;
    de.keyboardsurfer.android.widget.crouton.Crouton loadingCrouton;
    /**
     * Used as the context for toasts and for the date picker dialog.
     */
    Activity activity = this;
    EventRegistration event;

    /**
     * Read once when the activity is constructed and may be null; initViews then builds
     * zero-length arrays.
     */
    private List classList = AppContext.classInfos;
    /**
     * Set only by loadData when an event was passed in. It selects the save URL and adds the event
     * id to the payload.
     */
    private boolean editMode = false;

    @Override
    protected final void initViews() {
        // With a null list all three arrays are empty, so the id loop and the dialog simply have
        // no items.
        if (classList != null) {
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
        // The layout is set after the arrays are built and before any findViewById call, which
        // needs it.
        setContentView(R.layout.activity_newevent);

        startDateButton = (Button) findViewById(R.id.startDate);
        endDateButton = (Button) findViewById(R.id.endDate);
        titleInput = (EditText) findViewById(R.id.title);
        linkmanInput = (EditText) findViewById(R.id.linkman);
        telInput = (EditText) findViewById(R.id.tel);
        descInput = (EditText) findViewById(R.id.descInput);
        needCheckBox = (CheckBox) findViewById(R.id.needCheckBox);

        ((TextView) findViewById(R.id.headerText)).setText("发布活动");

        titleError = findViewById(R.id.event_title_null_error);
        linkmanError = findViewById(R.id.event_linkman_null_error);
        telError = findViewById(R.id.event_tel_null_error);
        descError = findViewById(R.id.event_desc_null_error);

        classesText = ((TextView) findViewById(R.id.eventClassesLabel));
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void initListeners() {
        findViewById(R.id.backbtn).setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        findViewById(R.id.publishBtn).setOnClickListener(this);
        findViewById(R.id.addClassBtn).setOnClickListener(this);
        classesText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.startDate:
                // Type 0 is passed for the start date and 1 for the end date.
                showDatePicker(0);
                break;
            case R.id.endDate:
                showDatePicker(1);
                break;
            case R.id.publishBtn:
                // One animation instance is shared by every error view that shakes on this tap.
                Animation error_anim = AnimationUtils.loadAnimation(this,
                        R.anim.interpolator_cycle);
                // isReal collects every failure instead of stopping at the first, so all empty
                // fields animate together.
                boolean isReal = true;
                if (StringUtils.isEmpty(titleInput.getText().toString())) {
                    isReal = false;
                    titleError.startAnimation(error_anim);
                }
                if (StringUtils.isEmpty(linkmanInput.getText().toString())) {
                    isReal = false;
                    linkmanError.startAnimation(error_anim);
                }
                if (StringUtils.isEmpty(telInput.getText().toString())) {
                    isReal = false;
                    telError.startAnimation(error_anim);
                }
                if (StringUtils.isEmpty(descInput.getText().toString())) {
                    isReal = false;
                    descError.startAnimation(error_anim);
                }
                if (startTime == null || endTime == null) {
                    isReal = false;
                    Toast.makeText(activity, "\u8BF7\u8BBE\u7F6E\u8D77\u59CB\u65F6\u95F4", Toast.LENGTH_SHORT)
                            .show();
                }
                // This checks the label text, not classChecked. The dialog sets the label to the
                // checked class names, or to empty when none is checked.
                if (StringUtils.isEmpty(classesText.getText().toString())) {
                    isReal = false;
                    Toast.makeText(activity, "\u8BF7\u9009\u62e9\u53ef\u53C2\u52A0\u7684\u73ED\u7EA7", Toast.LENGTH_SHORT)
                            .show();
                }
                // Leaves without sending when any check failed.
                if (!isReal)
                    break;
                String title = titleInput.getText().toString();
                String linkman = linkmanInput.getText().toString();
                String tel = telInput.getText().toString();
                // Dates are sent exactly as shown on the buttons, which loadData writes in
                // yyyy-MM-dd form.
                String startDate = startDateButton.getText().toString();
                String endDate = endDateButton.getText().toString();
                String desc = descInput.getText().toString();
                boolean needCheck = needCheckBox.isChecked();

                // Joins the ids of checked classes. For example, ids ["11","12","13"] with flags
                // [true,false,true] give "11,13,", and the trailing comma is then removed to give
                // "11,13".
                StringBuilder classIds = new StringBuilder();
                for (int i = 0; i < this.classIds.length; i++) {
                    if (this.classChecked[i]) {
                        classIds.append(this.classIds[i]).append(",");
                    }
                }
                if (classIds.length() > 0)
                    classIds.deleteCharAt(classIds.length() - 1);
                // LinkedHashMap keeps insertion order, so "url" (and "id" when editing) comes
                // before the form fields.
                Map<String, String> data = new LinkedHashMap<String, String>();
                if (editMode) {
                    data.put("url", ApiUrls.saveActivityUrl);
                    data.put("id", event.getId());
                } else {
                    data.put("url", ApiUrls.addActivityUrl);
                }
                data.put("title", title);
                data.put("context", desc);
                // "3" means the checkbox is ticked and "2" means it is not. loadData reads the
                // same codes back from the event type.
                if (needCheck) {
                    data.put("need", "3");
                } else {
                    data.put("need", "2");
                }
                data.put("stime", startDate);
                data.put("mtime", endDate);
                data.put("name", linkman);
                data.put("phone", tel);
                data.put("class", classIds.toString());
                // The single map is wrapped in a one-element array for start.
                new PublishEventTask(this, (byte) 0).start(new Map[] { data });
                break;
            case R.id.addClassBtn:
            case R.id.eventClassesLabel:
                // A new dialog is built on each open and receives its own copy of the current
                // flags.
                NewEventActivity.selectClassDialog dialog = new NewEventActivity.selectClassDialog();
                dialog.setClassData(this.classTitles, this.classIds,
                        this.classChecked);
                dialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        // The stored times are parsed with the full pattern and shown on the buttons as day-only
        // text.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat formaterDay = new SimpleDateFormat("yyyy-MM-dd");
        // Without an event the activity stays in create mode and keeps the header set in
        // initViews.
        event = (EventRegistration) getIntent().getSerializableExtra("data");
        if (event != null) {
            ((TextView) findViewById(R.id.headerText)).setText("修改活动");
            editMode = true;
            descInput.setText(event.getDescription());
            titleInput.setText(event.getTitle());
            telInput.setText(event.getTel());
            linkmanInput.setText(event.getLinkman());
            if ("3".equals(event.getType())) {
                needCheckBox.setChecked(true);
            } else {
                needCheckBox.setChecked(false);
            }
            // If either parse fails, the rest of the block is skipped. endTime, and maybe
            // startTime, can then stay null, and publishing asks for times again.
            try {
                startTime = formater.parse(event.getStime());
                endTime = formater.parse(event.getMtime());
                startDateButton.setText(formaterDay.format(startTime));
                endDateButton.setText(formaterDay.format(endTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // checkStoredClasses marks entries of classChecked for the stored classes, and its
            // returned text becomes the label, which publish validation relies on.
            if (classList != null && event.getIds() != null) {
                // 按班级名称匹配已选班级
                classesText.setText(checkStoredClasses(classList, event.getIds(), classChecked));
            }
        }
    }

    /**
     * The class is static and has a public no-arg constructor so the framework can recreate it.
     * Its data arrives through setClassData, or through saved state after recreation.
     */
    public static class selectClassDialog extends DialogFragment implements
            DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
        /**
         * This is a private copy of the activity's flags, so toggles do not reach the activity
         * until the positive button is pressed.
         */
        private boolean[] checkedState;
        private String[] classIds;
        private String[] classNames;

        public selectClassDialog() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which,
                boolean isChecked) {
            this.checkedState[which] = isChecked;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog must be hosted by NewEventActivity, or this cast fails.
            NewEventActivity owner = (NewEventActivity) getActivity();
            // Hands over the array itself, so the activity and this dialog share it afterwards.
            // The next open copies it again in setClassData.
            owner.classChecked = this.checkedState;
            StringBuilder builder = new StringBuilder();
            int i = 0;
            // Builds the label from the checked names. For example, names ["A","B","C"] with flags
            // [false,true,true] give "B,C" once the trailing comma is dropped.
            for (; i < this.checkedState.length; i++) {
                if (this.checkedState[i]) {
                    builder.append(this.classNames[i]).append(",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                owner.classesText.setText(builder.toString());
            } else {
                owner.classesText.setText("");
            }
            // Dismissing without the positive button never reaches this method, so the activity's
            // flags and label stay unchanged.
            dismiss();
        }

        public final void setClassData(String[] classNames, String[] classIds,
                boolean[] checked) {
            this.classNames = classNames;
            this.classIds = classIds;
            // The flags are copied element by element, so a dialog that is dismissed without
            // confirming leaves the caller's array untouched.
            this.checkedState = new boolean[checked.length];
            for (int i = 0; i < checked.length; i++) {
                this.checkedState[i] = checked[i];
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The arrays are saved because a recreated fragment starts from the empty constructor
            // and would otherwise have no items.
            outState.putStringArray("classNames", this.classNames);
            outState.putStringArray("classIds", this.classIds);
            outState.putBooleanArray("checkedState", this.checkedState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // After recreation the arrays come back from the bundle instead of from setClassData.
            if (savedInstanceState != null) {
                this.classNames = savedInstanceState.getStringArray("classNames");
                this.classIds = savedInstanceState.getStringArray("classIds");
                this.checkedState = savedInstanceState.getBooleanArray("checkedState");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("\u9009\u62E9\u73ED\u7EA7");
            // The list shows classNames with checkedState as the initial ticks, and each toggle
            // calls the three-argument onClick.
            builder.setMultiChoiceItems(this.classNames, this.checkedState, this);
            // The positive button calls the two-argument onClick, which commits the selection.
            builder.setPositiveButton("\u786E\u5B9A", this);
            return builder.create();
        }
    }

    private void showDatePicker(int type) {
        // The picker always opens on today's date, whatever date was chosen before.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // The type tells the listener whether the start or the end date is being set.
        EventDateSetListener dateSetListener = new EventDateSetListener(this, type);
        DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, y, m, d);
        // The dialog cannot be dismissed by touching outside it or by the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.updateDate(y, m, d);
        // The dialog is shown only while the activity is alive, so no window is attached to a
        // finishing activity.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onStop() {
        // The crouton is cleared after the call so a later onStop does not cancel it again.
        if (loadingCrouton != null) {
            loadingCrouton.cancel();
            loadingCrouton = null;
        }
        super.onStop();
    }
}
