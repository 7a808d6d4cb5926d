/*
 * Walks a view tree and sets the shared AppStorage.typeface on text widgets, recursing into nested
 * ViewGroups. The activity argument is only passed along to the recursive calls.
 */
package com.calvera.child.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvera.child.api.AppStorage;

public final class FontApplier {
    public static void applyTypeface(ViewGroup container, Activity activity) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // TextView is checked before ViewGroup, so a TextView child is styled directly and
            // only other ViewGroups are searched further.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(AppStorage.typeface);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(AppStorage.typeface);
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(AppStorage.typeface);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, activity);
            }
        }
    }
}
