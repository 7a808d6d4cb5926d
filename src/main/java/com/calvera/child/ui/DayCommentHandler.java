/*
 * Runs DayCommentActivity's deferred UI work on the handler's thread, chosen by message code. Code
 * 1 scrolls the form to its bottom. Code 2 sets up the form: it shows a change-class button only
 * when more than one class is known, and builds the six option adapters. It then restores a saved
 * local comment or defaults every selector to item 1, and starts DayCommentLoadTask for the chosen
 * class.
 */
package com.calvera.child.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

final class DayCommentHandler extends Handler {

    final DayCommentActivity activity;

    DayCommentHandler(DayCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message codes other than 1 and 2 are ignored.
        switch (msg.what) {
        // 滚动到底部
        case 1:
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            break;

        case 2:
            Button changeClassBtn = (Button) activity.findViewById(R.id.activity_dayshi_change_class);

            // 有多个班级时，提供切换班级的操作
            if (AppContext.classInfos != null && AppContext.classInfos.size() > 1) {
                changeClassBtn.setText("切换班级");
                changeClassBtn.setBackgroundResource(R.drawable.btn_calendar_bg);
                changeClassBtn.setOnClickListener(activity);
                changeClassBtn.setVisibility(View.VISIBLE);

            } else {
                changeClassBtn.setVisibility(View.INVISIBLE);
            }
            // Each adapter takes the icons and labels at the same index, 0 to 5. That index
            // matches the slot DayCommentSpinnerListener writes into selections, so the order
            // dinner, water, sleep, shit, temp, mood must stay aligned in both places.
            activity.dinnerSpinner = new SelectableIconAdapter(activity, activity.optionIcons[0],
                    activity.optionLabels[0], 0);
            activity.dinnerGallery.setAdapter(activity.dinnerSpinner);

            activity.waterSpinner = new SelectableIconAdapter(activity, activity.optionIcons[1],
                    activity.optionLabels[1], 1);
            activity.waterGallery.setAdapter(activity.waterSpinner);

            activity.sleepSpinner = new SelectableIconAdapter(activity, activity.optionIcons[2],
                    activity.optionLabels[2], 2);
            activity.sleepGallery.setAdapter(activity.sleepSpinner);

            activity.shitSpinner = new SelectableIconAdapter(activity, activity.optionIcons[3],
                    activity.optionLabels[3], 3);
            activity.shitGallery.setAdapter(activity.shitSpinner);

            activity.tempSpinner = new SelectableIconAdapter(activity, activity.optionIcons[4],
                    activity.optionLabels[4], 4);
            activity.tempGallery.setAdapter(activity.tempSpinner);

            activity.moodSpinner = new SelectableIconAdapter(activity, activity.optionIcons[5],
                    activity.optionLabels[5], 5);
            activity.moodGallery.setAdapter(activity.moodSpinner);

            // A local comment fills the form through fillForm; otherwise every gallery starts at
            // position 1.
            if (activity.localComment != null) {
                Logger.log("<DayCommentActivity>", "本地数据=====>" + activity.localComment);
                DayCommentActivity.fillForm( activity, activity.localComment );
            } else {
                activity.dinnerGallery.setSelection(1);
                activity.waterGallery.setSelection(1);
                activity.sleepGallery.setSelection(1);
                activity.shitGallery.setSelection(1);
                activity.tempGallery.setSelection(1);
                activity.moodGallery.setSelection(1);
            }

            if (!StringUtils.isEmpty(activity.classId)) {
                DayCommentLoadTask task = new DayCommentLoadTask( activity,
                        ((ClassBean) AppContext.classInfos.get( 0 )).getTitle(),
                        activity.classId);
                task.start( new Void[0] );
            } else {
                // Without a classId, the first known class is chosen and stored on the activity
                // before loading; with no classes known, nothing is loaded.
                if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
                    activity.classId = ((ClassBean) AppContext.classInfos.get(0)).getId();
                    DayCommentLoadTask task = new DayCommentLoadTask( activity,
                            ((ClassBean) AppContext.classInfos.get( 0 )).getTitle(),
                            activity.classId);
                    task.start( new Void[0] );
                }
            }
            break;
        }
    }
}
