package com.calvera.child.ui;

import com.calvera.child.bean.ClassBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 每隔 refreshIntervalSec 秒刷新当前班级各宝宝的未读留言数，然后在界面线程中刷新网格。
 */
final class UnreadCountTimerTask extends TimerTask {
	final ParentsMessageActivity activity;

	UnreadCountTimerTask(ParentsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.classList == null || this.activity.currentIndex >= this.activity.classList.size()) {
			return;
		}
		final String classId = ((ClassBean) this.activity.classList.get(this.activity.currentIndex)).getId();
		String[] result = ClassMessageLoader.load(this.activity, classId);
		if (!"1002".equals(result[0])) {
			return;
		}
		final Map unread = new HashMap();
		ClassMessageLoader.parse(result[1], unread);
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.unreadBabyMap.putAll(unread);
				BabyListAdapter2 adapter = (BabyListAdapter2) activity.babyListsCache.get(classId);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
