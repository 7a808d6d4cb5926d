/*
 * Renders one timetable entry, switching between a display block and an edit form according to the
 * bean's mode. Child views are looked up once, on the first measure pass, after the layout's
 * children exist; refresh then copies the bean into whichever layout applies. Clicks on edit,
 * delete, content, time and cancel go to the listener given through setOnClickListener, while the
 * confirm button and the AM/PM label are handled here. A confirm with both fields filled is
 * reported to the ClassItemListener. Set the bean and index before refresh runs, and don't call
 * refresh or setSelected before the first measure, because refresh reads views that are only found
 * there.
 */
package com.calvera.child.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean2;
import com.calvera.child.util.StringUtils;

@SuppressWarnings("deprecation")
public class ClassItemView extends FrameLayout implements View.OnClickListener {

    /**
     * True until the first onMeasure has found the child views; cleared there so the lookup and
     * listener wiring run only once.
     */
    private boolean initialized = true;
    private ClassItemListener listener;

    public TextView startTimeView, timeView, blockContentView, contentView;
    public Button edit, delete, cancel, ensure;
    public View normalLayout, alternateLayout;
    public View selected;
    private OnClickListener clickListener;
    private boolean sel;

    /**
     * Picks the block colour through index % 3: for example, index 4 gives 1, which is yellow.
     */
    private int index = 0;
    private ClassBean2 bean;
    private TextView amOrPmView;

    public ClassItemView(Context context) {
        super(context);

    }

    public final void setListener(ClassItemListener listener) {
        this.listener = listener;
    }

    public final void setIndex(int i) {
        index = i;
    }

    @Override
    public boolean isSelected() {
        return sel;
    }

    @Override
    public void setSelected(boolean selected) {
        // Redraws right away so the selection marker follows the flag; the child views must
        // already have been found by onMeasure.
        sel = selected;
        refresh();
    }

    public ClassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ClassItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final ClassBean2 getBean() {
        return bean;
    }

    public final void setBean(ClassBean2 bean) {
        this.bean = bean;
    }

    public final void refresh() {

        if (bean != null) {

            // modes 1 and 2 show the editable time/content layout
            if (bean.mode == 1 || bean.mode == 2) {

                normalLayout.setVisibility(View.GONE);
                alternateLayout.setVisibility(View.VISIBLE);
                timeView.setText(bean.time);
                contentView.setText(bean.content);

            } else {

                // The selection marker is shown only in display mode; modes 1 and 2 leave it as it
                // was.
                if (sel) {
                    selected.setVisibility(View.VISIBLE);
                } else {
                    selected.setVisibility(View.GONE);
                }

                // Smaller text for longer content: "Math" (length 4) gets 25, a 10-character title
                // gets 20, and 15 or more characters get 16. Null content keeps the previous size.
                if (bean.content != null) {
                    if (bean.content.length() < 6) {
                        blockContentView.setTextSize(25);
                    } else if (bean.content.length() < 15) {
                        blockContentView.setTextSize(20);
                    } else {
                        blockContentView.setTextSize(16);
                    }
                }

                // A negative index gives a negative remainder, which matches no case and leaves
                // the background unchanged.
                switch (index % 3) {
                    case 0:
                        blockContentView
                                .setBackgroundResource(R.drawable.bg_time_table_blue);
                        break;
                    case 1:
                        blockContentView
                                .setBackgroundResource(R.drawable.bg_time_table_yellow);
                        break;
                    case 2:
                        blockContentView
                                .setBackgroundResource(R.drawable.bg_time_table_green);
                        break;
                }
                normalLayout.setVisibility(View.VISIBLE);
                alternateLayout.setVisibility(View.GONE);
                // Joins bTime and time with a colon, so bTime 8 and time "30" display as "8:30".
                startTimeView.setText(new StringBuilder(bean.bTime + "")
                        .append(":").append(bean.time).toString());
                blockContentView.setText(bean.content);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (initialized) {

            initialized = false;

            startTimeView = (TextView) findViewById(R.id.txv_class_start);
            timeView = (TextView) findViewById(R.id.txv_time);
            blockContentView = (TextView) findViewById(R.id.txv_class_hint);
            contentView = (TextView) findViewById(R.id.txv_content);
            ensure = (Button) findViewById(R.id.btn_confrim);
            cancel = (Button) findViewById(R.id.btn_cancel);

            normalLayout = findViewById(R.id.block_content_layout);
            alternateLayout = findViewById(R.id.time_layout);

            selected = findViewById(R.id.btn_selected);

            edit = (Button) findViewById(R.id.btn_edit);
            // The item is stored as the tag so that a shared click listener can find which row a
            // button belongs to; content and time views get no tag.
            edit.setTag(this);
            delete = (Button) findViewById(R.id.btn_delete);
            delete.setTag(this);

            refresh();

            // Wired here as well as in setOnClickListener, because that method may run before the
            // child buttons exist.
            edit.setOnClickListener(clickListener);
            delete.setOnClickListener(clickListener);
            contentView.setOnClickListener(clickListener);
            timeView.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
            ensure.setOnClickListener(this);
            cancel.setTag(this);

            amOrPmView = (TextView) findViewById(R.id.tv_am_or_pm);
            amOrPmView.setOnClickListener(this);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("deprecation")
    public final void showAlternateLayout() {

        // Changes the bean itself, so the edit mode persists in the bean across later refreshes;
        // the bean must be non-null.
        bean.mode = 1;
        refresh();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The same listener handles clicks on the item itself and on its inner controls.
        super.setOnClickListener(l);
        this.clickListener = l;
        if (edit != null) {
            edit.setOnClickListener(clickListener);
            delete.setOnClickListener(clickListener);
            contentView.setOnClickListener(clickListener);
            timeView.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_am_or_pm:
                if ("上午".equals(amOrPmView.getText())) {
                    amOrPmView.setText("下午");
                } else {
                    amOrPmView.setText("上午");
                }
                break;
            case R.id.btn_confrim:
                String time = timeView.getText().toString();
                String content = contentView.getText().toString();
                // Time is checked before content, so only the first missing field is reported.
                if (StringUtils.isEmpty(time)) {
                    Toast.makeText(getContext(), "请输入课程时间", Toast.LENGTH_SHORT)
                            .show();
                } else if (StringUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "请输入课程内容", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (listener != null) {
                        // The bean's mode is passed so the listener can tell mode 1 from mode 2;
                        // the AM/PM value is the label's current text.
                        listener.onConfirm(ClassItemView.this, bean.mode,
                                amOrPmView.getText().toString(), time, content);
                    }
                }
                // The outer listener receives the confirm click whether or not the fields passed
                // the check.
                clickListener.onClick(v);

                break;

            default:
                break;
        }
    }

}
