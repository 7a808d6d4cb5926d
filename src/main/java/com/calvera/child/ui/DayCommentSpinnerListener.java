/*
 * Records which option the user picked in each of DayCommentActivity's six selectors. The
 * selector's view id picks the slot in activity.selections, from 0 to 5. The chosen position is
 * stored there, and that selector's adapter is told its data changed.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.util.Logger;

final class DayCommentSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DayCommentActivity activity;

    DayCommentSpinnerListener(DayCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Logger.log("<DayCommentActivity>", "position=====>" + position);

        // Selections are recorded only while classTitle is null; otherwise a pick changes nothing
        // here.
        if (activity.classTitle == null) {

            // A selector id not listed below is ignored.
            switch (parent.getId()) {
            case R.id.day_comment_dinner_selector:
                activity.selections.set(0, position);
                activity.dinnerSpinner.notifyDataSetChanged();
                break;

            case R.id.day_comment_water_selector:
                activity.selections.set(1, position);
                activity.waterSpinner.notifyDataSetChanged();
                break;

            case R.id.day_comment_sleep_selector:
                activity.selections.set(2, position);
                activity.sleepSpinner.notifyDataSetChanged();
                break;

            case R.id.day_comment_shit_selector:
                activity.selections.set(3, position);
                activity.shitSpinner.notifyDataSetChanged();
                break;

            case R.id.day_comment_temp_selector:
                activity.selections.set(4, position);
                activity.tempSpinner.notifyDataSetChanged();
                break;

            case R.id.day_comment_mood_selector:
                activity.selections.set(5, position);
                activity.moodSpinner.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }
}
