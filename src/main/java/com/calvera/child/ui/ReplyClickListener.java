/*
 * Handles a tap on a reply send control in the news list. It reads the item position, input row,
 * text field and send button from the tapped view's tags, then either posts the typed text or
 * prompts the user to type. For non-empty text, it clears the field and takes any Comment stored
 * on the field's second tag as the reply target. It then resets the item's click flag and hint and
 * starts a PostCommentTask. For empty text, it plays an animation and focuses the field.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.child.R;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.util.StringUtils;

final class ReplyClickListener implements View.OnClickListener {
    final BabyNewsAdapter host;

    ReplyClickListener(BabyNewsAdapter adapter) {
        host = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object position = view.getTag(R.id.tag_first);
        Object replyBtn = view.getTag(R.id.tag_second);
        Object editText = view.getTag(R.id.tag_third);
        Object inputLayout = view.getTag(R.id.tag_four);

        // If any of the four tags is missing, the tap does nothing, so none of the casts below can
        // meet a null.
        if (position == null || replyBtn == null || editText == null || inputLayout == null) {
            return;
        }

        // The second tag is cast to LinearLayout and the fourth to Button, whatever the local
        // names suggest. These casts throw if the tags hold other types.
        int pos = (Integer) position;
        LinearLayout input = (LinearLayout) replyBtn;
        EditText edit = (EditText) editText;
        Button sendBtn = (Button) inputLayout;

        if (!StringUtils.isEmpty(edit.getText().toString())) {
            String comment = edit.getText().toString();
            Comment replyTo = null;

            // A Comment on the field's second tag makes this a reply to that comment. Otherwise
            // replyTo stays null.
            if (edit.getTag(R.id.tag_second) != null && edit.getTag(R.id.tag_second) instanceof Comment) {
                replyTo = (Comment) edit.getTag(R.id.tag_second);
            }

            // The field is reset before the task starts: its position tag is rewritten, and the
            // reply target is cleared so the next send does not reuse it.
            edit.setText("");
            edit.setTag(R.id.tag_first, Integer.valueOf(pos));
            edit.setTag(R.id.tag_second, null);
            ((BabyNews) host.newsList.get(pos)).setClick(false);
            edit.setHint("我也要说一句...");

            new PostCommentTask(host, pos, comment, replyTo, input, sendBtn, edit).start(new Void[0]);
        } else {
            // Empty input only animates and focuses the field; nothing is sent.
            edit.startAnimation(AnimationUtils.loadAnimation(host.activity, R.anim.reply_input_in));
            edit.requestFocus();
        }
    }
}
