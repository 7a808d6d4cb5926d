/*
 * When an EditText gains focus, marks the news item whose index is on the field's first tag as
 * clicked. Losing focus, a view that is not an EditText, or a missing or non-Integer tag changes
 * nothing.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.EditText;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;

final class ReplyFocusListener2 implements View.OnFocusChangeListener {
    final BabyNewsAdapter host;

    ReplyFocusListener2(BabyNewsAdapter adapter) {
        host = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view != null && (view instanceof EditText)) {
            Object tag = view.getTag(R.id.tag_first);
            if (tag != null && (tag instanceof Integer)) {
                ((BabyNews) host.newsList.get((Integer) tag)).setClick(true);
            }
        }
    }
}
