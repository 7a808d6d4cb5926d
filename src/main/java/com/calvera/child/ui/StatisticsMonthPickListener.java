/*
 * Handles a pick in the month dialog. The chosen entry of monthLabels is parsed with the pattern
 * "yyyy年-MM月" into milliseconds for midnight at the start of that month in the default time zone.
 * If currentIndex points into classes, a StatisticsLoadTask starts for that month and the current
 * class. A label that does not parse prints a stack trace and loads nothing.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;


import java.text.ParseException;
import java.text.SimpleDateFormat;

final class StatisticsMonthPickListener implements android.content.DialogInterface.OnClickListener {
    
    StatisticsMonthPickListener(BabySignInStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月");
        try {
            long monthTime = format.parse(this.activity.monthLabels[which]).getTime();
            // An index of -1, or one past the end of classes, skips the load without any message.
            if (this.activity.currentIndex >= 0 && this.activity.currentIndex < this.activity.classes.size()) {
                String classId = this.activity.classes.get(this.activity.currentIndex).getId();
                StatisticsLoadTask loadTask = new StatisticsLoadTask(this.activity, monthTime, classId);
                loadTask.start(new Void[0]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    final BabySignInStatisticsActivity activity;
}
