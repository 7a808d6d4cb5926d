/*
 * Runs the daily-comment form: the user picks children from a horizontal list, picks one option in
 * each of six galleries (dinner, water, sleep, stool, temperature, mood) and types a note. Gallery
 * choices are kept as positions in selections. saveComment turns them into stored codes on a
 * DayCommentLocal, can write that draft to DayCommentDAO, and can fill a parameter map for
 * publishing with a generated summary sentence. fillForm and showCommentIcons turn stored codes
 * back into gallery positions and icons. A draft arrives through the "data" extra in loadData and
 * goes back as the result in finish. Leaving with children selected goes through a save
 * confirmation unless showConfirm has been turned off.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.DayComment;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.util.AnimUtil;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.AnimatedListDialog;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.HorizontalListView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 日评页
 */
public class DayCommentActivity extends BaseActivity {

    TextView title;
    TextView headerText;

    View headerView;

    /**
     * Keyed by view holder. The shown code only empties it in onDestroy, together with the other
     * collections.
     */
    Map<DayCommentViewHolder, String> cache = new HashMap<DayCommentViewHolder, String>();

    /**
     * 全班/已发送/未发送 人数
     */
    TextView totalText, sentText, unsentText;

    /**
     * 是否已经结束页面
     */
    private boolean finished;

    /**
     * 显示确认框
     */
    boolean showConfirm = true;

    // -------------------
    // --- 日评表单控件
    // -------------------
    DayCommentLocal localComment;
    /**
     * Copied from the incoming draft in loadData and stays 0 for a new comment.
     */
    long inputTime;

    /**
     * 名单
     */
    HorizontalListView babyList;
    /**
     * 总名单
     */
    BabyListAdapter classAdapter;
    /**
     * 评语输入框
     */
    EditText teaInfoInput;

    Button sendButton;
    Button saveButton;

    /**
     * One adapter per category. showCommentIcons cuts each one down to the single icon and label
     * that a stored comment chose.
     */
    SelectableIconAdapter dinnerSpinner, waterSpinner, sleepSpinner,
            shitSpinner, tempSpinner, moodSpinner;

    /**
     * Their selected positions are the values that saveComment reads through selections, in the
     * order dinner, water, sleep, stool, temperature, mood.
     */
    Gallery dinnerGallery, waterGallery, sleepGallery, shitGallery, tempGallery,
            moodGallery;

    String classTitle;

    /**
     * 编辑区班级ID
     */
    String classId;

    /**
     * 总名单
     */
    HashMap<String, List<BabyBean>> babiesByClass = new HashMap<String, List<BabyBean>>();

    /**
     * Kept as a field so that code outside onClick, such as the picker listener, can reach the
     * open dialog.
     */
    AnimatedListDialog classDialog;

    /**
     * 已选中的小朋友ID
     */
    HashSet selectedBabyIds = new HashSet();
    /**
     * Holds six gallery positions, indexed 0 dinner, 1 water, 2 sleep, 3 stool, 4 temperature, 5
     * mood. These are positions, not stored codes. initViews must add all six before saveComment
     * calls get(0) to get(5).
     */
    List<Integer> selections = new ArrayList<Integer>(6);
    /**
     * Maps a class ID to the IDs already sent. updateCountLabels reads only the entry for the
     * current classId.
     */
    HashMap<String, HashSet<String>> sentIdsByClass = new HashMap<String, HashSet<String>>();

    /**
     * Same object as this. The dialog code uses it as their context and for isFinishing checks.
     */
    Activity activity = this;

    /**
     * 处理界面
     */
    private Handler handler = new DayCommentHandler(this);

    /**
     * 不再显示保存确认框
     */
    static void disableSaveConfirm(DayCommentActivity activity) {
        // After this, showSaveDialog closes the page and saves nothing, so Back and the title back
        // button close at once.
        activity.showConfirm = false;
    }

    @Override
    protected void onDestroy() {
        // Only the collections are emptied here. The views and handler are left to the framework.
        cache.clear();
        selections.clear();
        selectedBabyIds.clear();
        babiesByClass.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result is set only on the first finish and only when a comment exists. A later call
        // still finishes but does not set the result again.
        if (!finished && localComment != null) {
            Intent intent = new Intent();
            intent.putExtra("data", localComment);
            setResult(RESULT_OK, intent);
        }
        finished = true;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever a baby is selected. If showConfirm is false, no dialog is
        // shown and the page is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && selectedBabyIds.size() != 0) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示保存对话框
     */
    private void showSaveDialog() {
        if (showConfirm) {
            // The answer goes to DayCommentCallback. Closing the page is left to that callback.
            ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    "提示",
                    "是否保存该条日评？",
                    "保存",
                    "取消",
                    new DayCommentCallback(this));
            // No dialog is shown once the activity is finishing. Any exception thrown by show is
            // printed, so the page does not crash.
            if (!activity.isFinishing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.day_comment_form);
        title = (TextView) findViewById(R.id.title_label);
        title.setText("日评");
        findViewById(R.id.title_refresh).setVisibility(View.INVISIBLE);

        babyList = (HorizontalListView) findViewById(R.id.day_comment_suit_list);
        teaInfoInput = (EditText) findViewById(R.id.day_comment_content);
        sendButton = (Button) findViewById(R.id.day_comment_send_button);

        saveButton = (Button) findViewById(R.id.day_comment_save_button);

        dinnerGallery = (Gallery) findViewById(R.id.day_comment_dinner_selector);
        waterGallery = (Gallery) findViewById(R.id.day_comment_water_selector);
        sleepGallery = (Gallery) findViewById(R.id.day_comment_sleep_selector);
        shitGallery = (Gallery) findViewById(R.id.day_comment_shit_selector);
        tempGallery = (Gallery) findViewById(R.id.day_comment_temp_selector);
        moodGallery = (Gallery) findViewById(R.id.day_comment_mood_selector);

        // 默认比较好
        selections.add(Integer.valueOf(1));
        selections.add(Integer.valueOf(1));
        selections.add(Integer.valueOf(1));
        selections.add(Integer.valueOf(1));
        selections.add(Integer.valueOf(1));
        selections.add(Integer.valueOf(1));

        headerView = findViewById(R.id.list_header_arrow);
        headerText = (TextView) findViewById(R.id.list_header_text);
        headerText.setTextColor(getResources().getColor(R.color.theme));

        // Found here and declared at the end of the class.
        scrollView = (ScrollView) findViewById(R.id.day_comment_form_scrollview);
        totalText = (TextView) findViewById(R.id.tab_label_all);
        sentText = (TextView) findViewById(R.id.tab_label_sent);
        unsentText = (TextView) findViewById(R.id.tab_label_unsent);

    }

    @Override
    protected final void initListeners() {

        // One listener instance gets the selection events of all six galleries.
        DayCommentSpinnerListener listener = new DayCommentSpinnerListener(
                this);
        dinnerGallery.setOnItemSelectedListener(listener);
        waterGallery.setOnItemSelectedListener(listener);
        sleepGallery.setOnItemSelectedListener(listener);
        shitGallery.setOnItemSelectedListener(listener);
        tempGallery.setOnItemSelectedListener(listener);
        moodGallery.setOnItemSelectedListener(listener);

        saveButton.setOnClickListener(this);
        teaInfoInput.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        // A tap on a child goes to BabyToggleClickListener, which gets this activity.
        babyList.setOnItemClickListener(new BabyToggleClickListener(this));

    }

    /**
     * 根据已选人数刷新发布、保存按钮
     */
    static void updateSendButton(DayCommentActivity activity) {
        // With nothing selected, both buttons are hidden so there is no empty save or send. The
        // send label is also reset to its plain text.
        if (activity.selectedBabyIds.size() == 0) {
            activity.sendButton.setText("发布");
            activity.sendButton.setVisibility(View.INVISIBLE);
            activity.saveButton.setVisibility(View.INVISIBLE);
        } else {
            // The label carries the count, for example three selected children give "发布 (3 人)".
            activity.sendButton.setText("发布 (" + activity.selectedBabyIds.size() + " 人)");
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中小朋友时的缩放动画
     */
    static void playSelectAnimation(DayCommentViewHolder holder) {
        // The two pulses have different scale ranges, run 100 ms each and start together.
        ObjectAnimator markAnimator = AnimUtil.pulse(holder.iconThird, 0.85F, 1.1F);
        markAnimator.setDuration(100L);
        markAnimator.start();
        ObjectAnimator avatarAnimator = AnimUtil.pulse(holder.iconFirst, 0.95F, 1.05F);
        avatarAnimator.setDuration(100L);
        avatarAnimator.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_back:
                // Closes straight away when no child is selected, otherwise asks about saving the
                // same way the Back key does.
                if (selectedBabyIds.size() == 0) {
                    finish();
                    break;
                }
                showSaveDialog();
                break;
            case R.id.day_comment_content:

                // The keyboard follow-up is set per build by a boolean resource. When it is on,
                // message 1 reaches the handler 100 ms after the tap.
                boolean flag = getResources().getBoolean(
                        R.bool.listen_keyboard_event);
                if (flag) {
                    handler.sendEmptyMessageDelayed(1, 100);
                }
                break;
            case R.id.day_comment_save_button:
                if (selectedBabyIds.size() == 0) {
                    ToastUtil.showShortToast(this, "请先选择小朋友再保存~");
                    break;
                }
                // Saves to the DAO first, so finish returns the new or updated localComment as the
                // result. If saveComment returns early for a new comment, localComment stays null
                // and no result is set.
                saveComment(null, true);
                finish();
                break;
            case R.id.day_comment_send_button:

                // 点击发送
                if (selectedBabyIds.size() == 0
                        || babiesByClass.get(classId) == null) {
                    ToastUtil.showShortToast(this, "请先选择小朋友再发送~");
                    break;
                }

                // Names are taken in class-list order, and only children of the current class are
                // counted. Each name gets a leading "，" and substring(1) removes the first one, so
                // A and B give "A，B".
                StringBuilder buffer = new StringBuilder();
                final List<BabyBean> babies = babiesByClass
                        .get(classId);
                for (BabyBean baby : babies) {
                    String id = baby.getId();
                    if (selectedBabyIds.contains(id)) {
                        buffer.append("，").append(baby.getName());
                    }
                }

                // The joined names go to the dialog for checking. What happens after confirming is
                // left to SubmitCommentCallback.
                ConfirmDialog dialog = new ConfirmDialog(this,
                        "日评",
                        "请仔细核对日评名单，发布后不可修改！", buffer.substring(1), "取消", "发布",
                        new SubmitCommentCallback(this));
                if (!isFinishing()) {
                    dialog.show();
                }

                break;
            case R.id.activity_dayshi_change_class:
                // 切换班级
                if (AppContext.classInfos == null
                        || AppContext.classInfos.size() <= 0)
                    break;
                // selectedIndex stays 0 when no class matches classId, so the first class is then
                // marked in the picker.
                String[] titles = new String[AppContext.classInfos.size()];
                int selectedIndex = 0;
                for (int i = 0; i < AppContext.classInfos.size(); i++) {
                    titles[i] = ((ClassBean) AppContext.classInfos.get(i)).getTitle();
                    if (((ClassBean) AppContext.classInfos.get(i)).getId().equals(classId)) {
                        selectedIndex = i;
                    }
                }
                // The picked row goes to ClassPickerClickListener. This method only opens the
                // dialog.
                classDialog = new AnimatedListDialog(activity, "切换班级",
                        titles,
                        new ClassPickerClickListener(this));
                classDialog.setSelectedIndex(selectedIndex);
                if (!activity.isFinishing()) {
                    classDialog.show();
                }
                break;
        }
    }

    /**
     * 选择清空后（切换班级、发布成功）刷新按钮和人数
     */
    final void resetInputState() {
        // Both refreshes read selectedBabyIds and classAdapter, so the caller must update those
        // first.
        updateSendButton(this);
        updateCountLabels(this);
    }

    /**
     * 发布成功后删除本地草稿（随后按已发送重新保存）
     */
    final void clearDraft() {
        // Needs a non-null localComment that already has a DAO ID.
        DayCommentDAO.getInstance().deleteDataById(localComment.get_id());
    }

    /**
     * 刷新全班、已发送、未发送人数
     */
    static void updateCountLabels(DayCommentActivity activity) {
        if (activity.classAdapter != null) {
            // The unsent count is the class size minus the sent set of the current class. For
            // example, 25 children and 7 sent give "未发送18人".
            activity.totalText.setText("全班" + activity.classAdapter.getCount() + "人");
            if (activity.sentIdsByClass.get(activity.classId) != null) {
                activity.sentText.setText("已发送"
                        + ((HashSet) activity.sentIdsByClass.get(activity.classId)).size() + "人");
                activity.unsentText.setText("未发送"
                        + (activity.classAdapter.getCount()
                                - ((HashSet) activity.sentIdsByClass.get(activity.classId)).size())
                        + "人");
            } else {
                activity.sentText.setText("已发送0人");
                activity.unsentText.setText("未发送" + activity.classAdapter.getCount() + "人");
            }
        } else {
            // Without an adapter there is no class list, so all three labels are cleared and show
            // no stale numbers.
            activity.totalText.setText(null);
            activity.sentText.setText(null);
            activity.unsentText.setText(null);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        Intent intent = getIntent();
        if (intent != null) {
            // The instanceof check means anything that is not a DayCommentLocal is ignored and the
            // page starts a new comment.
            Serializable data = intent.getSerializableExtra("data");
            if (data != null && data instanceof DayCommentLocal) {
                localComment = (DayCommentLocal) data;
                inputTime = localComment.getInputtime();
                // An empty class ID in the draft keeps whatever classId already holds.
                if (!StringUtils.isEmpty(localComment.getClass_id())) {
                    classId = localComment.getClass_id();
                }
            }
        }
        // Message 2 goes to the handler 100 ms later, after the draft and classId have been set
        // above.
        handler.sendEmptyMessageDelayed(2, 100);
    }

    /**
     * 按日评内容设置各选择器的位置和评语
     */
    static void fillForm(DayCommentActivity activity, DayComment comment) {
        activity.teaInfoInput.setText(comment.getTea_info());
        // Mood and sleep codes do not match gallery positions: code 1 is position 1, code 2 is
        // position 0, code 3 is position 2. This undoes the mapping in saveComment. Other codes
        // leave the gallery as it was.
        switch (comment.getMood()) {
            case 1:
                activity.moodGallery.setSelection(1);
                break;
            case 2:
                activity.moodGallery.setSelection(0);
                break;
            case 3:
                activity.moodGallery.setSelection(2);
                break;
        }
        // Temperature follows the same reversed order: code 1 is position 1, code 2 is position 0.
        switch (comment.getTw()) {
            case 1:
                activity.tempGallery.setSelection(1);
                break;
            case 2:
                activity.tempGallery.setSelection(0);
                break;
        }
        // Stool, water and dinner use position = code − 1, so code 3 is position 2.
        activity.shitGallery.setSelection(comment.getShit() - 1);
        switch (comment.getSleep()) {
            case 1:
                activity.sleepGallery.setSelection(1);
                break;
            case 2:
                activity.sleepGallery.setSelection(0);
                break;
            case 3:
                activity.sleepGallery.setSelection(2);
                break;
        }
        activity.waterGallery.setSelection(comment.getWater() - 1);
        activity.dinnerGallery.setSelection(comment.getDinner() - 1);
    }

    /**
     * 各项只显示日评中选中的图标和文字
     */
    static void showCommentIcons(DayCommentActivity activity, DayComment comment) {
        // The first index of optionIcons and optionLabels is the category row, 5 for mood, 4 for
        // temperature, 2 for sleep. The second index is the gallery position found from the code
        // as in fillForm.
        switch (comment.getMood()) {
            case 1:
                activity.moodSpinner.updateIcons(new int[] { activity.optionIcons[5][1] },
                        new String[] { activity.optionLabels[5][1] });
                break;
            case 2:
                activity.moodSpinner.updateIcons(new int[] { activity.optionIcons[5][0] },
                        new String[] { activity.optionLabels[5][0] });
                break;
            case 3:
                activity.moodSpinner.updateIcons(new int[] { activity.optionIcons[5][2] },
                        new String[] { activity.optionLabels[5][2] });
                break;
        }
        switch (comment.getTw()) {
            case 1:
                activity.tempSpinner.updateIcons(new int[] { activity.optionIcons[4][1] },
                        new String[] { activity.optionLabels[4][1] });
                break;
            case 2:
                activity.tempSpinner.updateIcons(new int[] { activity.optionIcons[4][0] },
                        new String[] { activity.optionLabels[4][0] });
                break;
        }
        // The codes must be 1 to 3 for code − 1 to stay within these three-entry rows.
        int shitIndex = comment.getShit() - 1;
        activity.shitSpinner.updateIcons(new int[] { activity.optionIcons[3][shitIndex] },
                new String[] { activity.optionLabels[3][shitIndex] });
        switch (comment.getSleep()) {
            case 1:
                activity.sleepSpinner.updateIcons(new int[] { activity.optionIcons[2][1] },
                        new String[] { activity.optionLabels[2][1] });
                break;
            case 2:
                activity.sleepSpinner.updateIcons(new int[] { activity.optionIcons[2][0] },
                        new String[] { activity.optionLabels[2][0] });
                break;
            case 3:
                activity.sleepSpinner.updateIcons(new int[] { activity.optionIcons[2][2] },
                        new String[] { activity.optionLabels[2][2] });
                break;
        }
        int waterIndex = comment.getWater() - 1;
        activity.waterSpinner.updateIcons(new int[] { activity.optionIcons[1][waterIndex] },
                new String[] { activity.optionLabels[1][waterIndex] });
        int dinnerIndex = comment.getDinner() - 1;
        activity.dinnerSpinner.updateIcons(new int[] { activity.optionIcons[0][dinnerIndex] },
                new String[] { activity.optionLabels[0][dinnerIndex] });
    }

    final void saveComment(Map map, boolean toCache) {

        // Returns when no child is selected. For a new comment it also returns when the current
        // class has no children, so no empty draft is created.
        if (selectedBabyIds.size() == 0
                || (localComment == null && (babiesByClass.get(classId) == null || ((List) babiesByClass
                        .get(classId)).size() <= 0)))
            return;

        if (localComment == null) {

            // Input and update time share one timestamp. formatTime is that time cut to its day,
            // and the class is fixed when the draft is created.
            localComment = new DayCommentLocal();
            Long time = System.currentTimeMillis();
            localComment.setInputtime(time);
            localComment.setUpdatetime(time);
            // For an existing draft only the update time moves. Input time, day and class stay as
            // loaded.
            localComment.setFormatTime(DateUtil.truncateToDay(time));
            localComment.setClass_id(classId);
        } else {
            localComment.setUpdatetime(System.currentTimeMillis());
        }

        StringBuilder builder = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // Children are visited in class-list order, and names and IDs are both prefixed with ",",
        // so the two strings stay in step.
        for (BabyBean baby : babiesByClass.get(classId)) {

            if (selectedBabyIds.contains(baby.getId())) {
                builder.append(",").append(baby.getName());
                ids.append(",").append(baby.getId());
            }
        }
        // For publishing, the ID list without the leading comma is taken before the trailing comma
        // is added. For example, selected a1 and b2 give "a1,b2" here.
        if (map != null)
            map.put("babyid", ids.substring(1));
        // The stored form has a comma at both ends, for example ",a1,b2,".
        ids.append(",");
        // If no selected child was found in the list, ids is just "," and the draft keeps its
        // previous IDs. The names check below works the same way.
        if (ids.length() > 2) {
            localComment.setBabyids(new String(ids));
        }
        if (builder.length() > 1) {
            localComment.setBabynames(builder.substring(1));
        }

        // Position to code for mood: 0→2, 1→1, 2→3. Sleep below uses the same table and
        // temperature uses 0→2, 1→1, so fillForm can reverse them.
        Integer sel_mood = selections.get(5);
        switch (sel_mood.intValue()) {
            case 0:
                localComment.setMood(2);
                break;
            case 1:
                localComment.setMood(1);
                break;
            case 2:
                localComment.setMood(3);
                break;
        }

        // Dinner, water and stool are position + 1, for example position 2 gives code 3.
        localComment.setDinner(selections.get(0).intValue() + 1);
        localComment.setWater(selections.get(1).intValue() + 1);

        Integer sel_sleep = selections.get(2);
        switch (sel_sleep.intValue()) {
            case 0:
                localComment.setSleep(2);
                break;
            case 1:
                localComment.setSleep(1);
                break;
            case 2:
                localComment.setSleep(3);
                break;
        }

        Integer sel_temp = selections.get(4);
        // sel_temp is unboxed for the switch. A position with no case keeps the draft's earlier tw
        // value.
        switch (sel_temp) {
            case 0:
                localComment.setTw(2);
                break;
            case 1:
                localComment.setTw(1);
                break;
        }

        localComment.setShit(selections.get(3).intValue() + 1);
        localComment.setTea_info(teaInfoInput.getText().toString());
        // -----------<发布>
        if (map != null) {
            map.put("dinner", Integer.toString(localComment.getDinner()));
            map.put("water", Integer.toString(localComment.getWater()));
            map.put("sleep", Integer.toString(localComment.getSleep()));
            map.put("shit", Integer.toString(localComment.getShit()));
            map.put("tw", Integer.toString(localComment.getTw()));
            map.put("mood", Integer.toString(localComment.getMood()));
            map.put("tea_info", localComment.getTea_info());
            map.put("class_id", classId);

            // One phrase is added per code. The defaults give
            // "宝宝今天一天很开心，吃饭吃的很好，饮水正常量，睡的很好，体温正常，没有大便。"
            StringBuilder buffer = new StringBuilder("宝宝今天一天");
            switch (localComment.getMood()) {
                case 1:
                    buffer.append("很开心");
                    break;
                case 2:
                    buffer.append("有些低落");
                    break;
                case 3:
                    buffer.append("有些烦躁");
                    break;
            }
            switch (localComment.getDinner()) {
                case 1:
                    buffer.append("，吃饭吃的很多");
                    break;
                case 2:
                    buffer.append("，吃饭吃的很好");
                    break;
                case 3:
                    buffer.append("，吃饭吃的较少");
                    break;
            }
            switch (localComment.getWater()) {
                case 1:
                    buffer.append("，爱喝水");
                    break;
                case 2:
                    buffer.append("，饮水正常量");
                    break;
                case 3:
                    buffer.append("，喝水较少");
                    break;
            }
            switch (localComment.getSleep()) {
                case 1:
                    buffer.append("，睡的很好");
                    break;
                case 2:
                    buffer.append("，没有睡觉");
                    break;
                case 3:
                    buffer.append("，睡的较少");
                    break;
            }
            switch (localComment.getTw()) {
                case 1:
                    buffer.append("，体温正常");
                    break;
                case 2:
                    buffer.append("，体温有一点高");
                    break;
            }
            switch (localComment.getShit()) {
                case 1:
                    buffer.append("，大便正常。");
                    break;
                case 2:
                    buffer.append("，没有大便。");
                    break;
                case 3:
                    buffer.append("，拉肚子啦。");
                    break;
            }

            map.put("content", new String(buffer));
        }
        Logger.debug("<DayCommentActivity>", "保存数据=====>" + localComment);
        // Writes the draft through the DAO only when asked. Publishing can call with false, so
        // only the map and localComment are filled.
        if (toCache) {// 缓存
            DayCommentDAO.getInstance().update(localComment);
        }
    }

    /**
     * Rows follow the selections order, and columns are gallery positions, not stored codes. For
     * example, mood column 0 "低落" is stored as mood 2.
     */
    String[][] optionLabels = new String[][] {
            new String[] { "吃的很多", "吃的很好", "吃的较少" }, // dinner
            new String[] { "爱喝水", "正常量", "喝的少" }, // water
            new String[] { "没有睡觉", "睡得很好", "睡得较少" }, // sleep
            new String[] { "大便一次", "没有大便", "坏肚子了" }, // shit
            new String[] { "发烧", "正常" }, // temp
            new String[] { "低落", "开心", "烦躁" } // mood
    };

    /**
     * Same layout as optionLabels, so both arrays must be changed together. The temperature row
     * has only two entries.
     */
    int[][] optionIcons = new int[][] {
            new int[] { R.drawable.dinner_state3, R.drawable.dinner_state2, R.drawable.dinner_state1 }, // dinner
            new int[] { R.drawable.water_state3, R.drawable.water_state2, R.drawable.water_state1 }, // water
            new int[] { R.drawable.sleep_state2, R.drawable.sleep_state3, R.drawable.sleep_state1 }, // sleep
            new int[] { R.drawable.shit_state2, R.drawable.shit_state3, R.drawable.shit_state1 }, // shit
            new int[] { R.drawable.tw_state1, R.drawable.tw_state2 }, // temp
            new int[] { R.drawable.mood_state1, R.drawable.mood_state2, R.drawable.mood_state3 } // mood
    };

    /**
     * Assigned in initViews together with the other views.
     */
    ScrollView scrollView;

}
