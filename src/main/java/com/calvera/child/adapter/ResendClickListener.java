/*
 * Starts a MessageSendTask for the item at the bound position when the network is available,
 * passing the tapped status icon so the task can update it; otherwise shows a network error toast.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvera.child.R;
import com.calvera.child.bean.ParentMessageBean;
import com.calvera.child.util.NetUtil;

final class ResendClickListener implements View.OnClickListener {
	final ParentMessageAdapter adapter;

	ResendClickListener(ParentMessageAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	public final void onClick(View view) {
		if (NetUtil.isNetworkAvailable(this.adapter.activity)) {
			new MessageSendTask(this.adapter, this.adapter.activity,
					(ParentMessageBean) this.adapter.items.get(this.position), (ImageView) view)
					.execute((Object[]) new Void[0]);
			return;
		}
		Toast.makeText(this.adapter.activity, R.string.http_exception_error, Toast.LENGTH_SHORT)
				.show();
	}
}
