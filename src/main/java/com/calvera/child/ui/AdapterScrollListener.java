/*
 * Reacts to the user starting to drag the dynamics list. It hides the soft keyboard and drops
 * focus, and when the focused view is an EditText it resets that comment box and clears the row's
 * reply state in the fragment's dynamics list. The adapter only supplies the fragment, and this
 * listener sits behind the image loader's PauseOnScrollListener.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calvera.child.R;

final class AdapterScrollListener implements AbsListView.OnScrollListener
{
    final DynamicListAdapter2 adapter;
    
    AdapterScrollListener(final DynamicListAdapter2 a)
    {
        adapter = a;
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
        // A finger is dragging the list.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
        {
            // Both lookups go through the adapter's fragment and its host activity. The current
            // focus may be any view in the window, not only a list row.
            final InputMethodManager im = (InputMethodManager)adapter.fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        	final View currentFocus = adapter.fragment.hostActivity.getWindow().getCurrentFocus();
            if (currentFocus != null)
            {
                im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                currentFocus.clearFocus();
                if (currentFocus instanceof EditText)
                {
                    final EditText et = (EditText)currentFocus;
                    et.setText("");
                    et.setHint("\u6211\u4e5f\u8981\u8bf4\u4e00\u53e5...");
                    et.setTag(R.id.commentlayout, null);
                    // The row position was stored on the input under id_show_edit when the row was
                    // bound. Clearing the reply comment and the click flag stops the next bind
                    // from restoring a reply hint or requesting focus again.
                    final Object pObj = et.getTag(R.id.id_show_edit);
                    if (pObj != null && pObj instanceof Integer && adapter.fragment.dynamics != null)
                    {
                        final int position = (int)pObj;
                        adapter.fragment.dynamics.get(position).setReplyComment(null);
                        adapter.fragment.dynamics.get(position).setClick(false);
                    }
                }
            }
        }
    }
    
    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
    }
}
