/*
 * ScrollCallback for replying to one comment on row position. onShow records the comment as the
 * row's reply target and marks the row clicked. It then clears the shared EditText, tags it with
 * the row and comment, sets a "reply to" hint and asks for the keyboard 100 ms later. onHide
 * starts a CommentLoadTask with the same views.
 */
package com.calvera.child.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.Comment;
import com.calvera.child.view.ScrollCallback;

final class CommentReplyAction implements ScrollCallback {
    private final Comment comment;
    private final EditText editText;
    private final LinearLayout layout;
    private final int position;
    private final Button button;
    final DynamicManageFragment fragment;

    CommentReplyAction(DynamicManageFragment fragment, int position, Comment comment, EditText editText,
                       LinearLayout layout, Button button) {
        this.fragment = fragment;
        this.position = position;
        this.comment = comment;
        this.editText = editText;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final void onShow() {
        fragment.currentList.get(position).setReplyComment(comment);
        fragment.currentList.get(position).setClick(true);
        editText.setText("");
        // These tags let other listeners, such as ReplyFocusListener, find the row and comment
        // from the EditText alone.
        editText.setTag(R.id.tag_position, position);
        editText.setTag(R.id.tag_object, comment);
        editText.setHint("回复 " + comment.getFrom_name());
        editText.requestFocus();
        // The delay lets the keyboard request follow the focus request above.
        editText.postDelayed(new ShowReplyKeyboardTask(this, editText), 100L);
    }

    @Override
    public final void onHide() {
        new CommentLoadTask(fragment, comment, layout, editText,
                position, button).start();
    }
}
