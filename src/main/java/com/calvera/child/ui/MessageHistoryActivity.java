/*
 * Shows the parent-message history. loadData starts a LoadHistoryTask for the current page, and
 * the right action button, labelled reply-all, passes the messages list to MarkMessagesTask
 * together with a MessageHistoryHandler bound to this activity. Both network actions show a toast
 * instead when no connection is available. Scroll events pass through a PauseOnScrollListener that
 * forwards them to MessageHistoryScrollListener.
 */
package com.calvera.child.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.adapter.ParentMessageAdapter;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.MarkMessagesTask;
import com.calvera.child.util.NetUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 消息历史
 */
public class MessageHistoryActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;
	/** 进度框 */
	ProgressDialog progressDialog;
	/** 适配器 */
    ParentMessageAdapter adapter;
	/** 加载页码 */
    int page = 1;

	/**
	 * Created once per activity and passed to MarkMessagesTask along with the message list.
	 */
	Handler handler = new MessageHistoryHandler(this);

	/**
	 * Raw List; the reply-all button does nothing while it is null or empty.
	 */
	List messages;

	@Override
	protected final void initViews() {
		setContentView(R.layout.app_message_history);
        TextView titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("家长留言");
		Button actionView = (Button) findViewById(R.id.right_action);
		actionView.setText("回复全部");
        listView = ((ListView) findViewById(R.id.history_listview));
	}

    @Override
	protected final void initListeners() {
		findViewById(R.id.top_action).setOnClickListener(this);
		findViewById(R.id.right_action).setOnClickListener(this);

        // Universal Image Loader's PauseOnScrollListener pauses image loading according to the two
        // AppContext flags and passes every scroll event on to MessageHistoryScrollListener.
        listView.setOnScrollListener(new PauseOnScrollListener(AppContext.imageLoader, AppContext.pauseOnScroll, AppContext.pauseOnFling, new MessageHistoryScrollListener(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_action:
				finish();
				break;
			case R.id.right_action:
				if (messages != null && messages.size() > 0) {
					if(NetUtil.isNetworkAvailable(this)){
						new MarkMessagesTask(this, handler, messages).execute();
					} else {
						Toast.makeText(this, R.string.net_work_disable, Toast.LENGTH_SHORT).show();
					}
				}
		}
	}

	@Override
    protected final void loadData() {
        super.loadData();
        if (NetUtil.isNetworkAvailable(this)) {
            // The current page number is the task's only argument.
            new LoadHistoryTask(this).execute(page);
        } else {
            Toast.makeText(this, R.string.net_work_disable, Toast.LENGTH_SHORT).show();
        }
	}

    @Override
	protected void onPause() {
		// The dialog is dismissed before super.onPause, whether or not the activity is
		// finishing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

}
