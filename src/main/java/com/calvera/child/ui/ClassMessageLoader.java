package com.calvera.child.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家长留言：加载一个班级的宝宝和每个宝宝未读的留言数。mode 0 为首次加载，1 为下拉刷新。
 * 回复 {"data":[{"responseStatus":1001,"counts":n,"0":{"id","title","thumb","unread"},…}]}。
 */
final class ClassMessageLoader extends CompatAsyncTask {
	final ParentsMessageActivity activity;
	private final String classId;
	private final int mode;
	/** 宝宝 id 对应的未读数 */
	private final Map unread = new HashMap();
	private String message;

	ClassMessageLoader(ParentsMessageActivity activity, String classId, int mode) {
		this.activity = activity;
		this.classId = classId;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] result = load(this.activity, this.classId);
		if ("1002".equals(result[0])) {
			return parse(result[1], this.unread);
		}
		// "没有数据" 是空班级，其他为加载失败
		if (!StringUtils.isEmpty(result[1]) && result[1].contains("没有数据")) {
			return new ArrayList();
		}
		this.message = result[1];
		return null;
	}

	/** 请求一个班级的宝宝和未读数 */
	static String[] load(ParentsMessageActivity activity, String classId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppContext.token);
		map.put("class", classId);
		return NetUtil2.postMultipart(activity, ApiUrls.babyUrl, map);
	}

	/** 解析宝宝列表，未读数放进 unread */
	static List parse(String response, Map unread) {
		List list = new ArrayList();
		try {
			JSONObject data = JSON.parseObject(response).getJSONArray("data").getJSONObject(0);
			int count = data.getIntValue("counts");
			for (int i = 0; i < count; i++) {
				JSONObject item = data.getJSONObject(String.valueOf(i));
				if (item == null)
					continue;
				BabyBean baby = new BabyBean(item.getString("title"), item.getString("id"));
				baby.setThumb(item.getString("thumb"));
				list.add(baby);
				unread.put(baby.getId(), item.getIntValue("unread"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		ClassViewHolder holder = (ClassViewHolder) this.activity.babyViewMap.get(this.classId);
		if (this.mode == 1 && holder != null) {
			holder.gv.onRefreshComplete();
		}
		if (result == null) {
			if (holder != null) {
				holder.progressView.setVisibility(View.INVISIBLE);
			}
			ToastUtil.showShortToast(this.activity, StringUtils.isEmpty(this.message)
					? this.activity.getString(R.string.reminder_loading_failed) : this.message);
			return;
		}
		List babies = (List) this.activity.babyListsByClass.get(this.classId);
		if (babies == null) {
			babies = new ArrayList();
			this.activity.babyListsByClass.put(this.classId, babies);
		}
		babies.clear();
		babies.addAll((List) result);
		this.activity.unreadBabyMap.putAll(this.unread);
		BabyListAdapter2 adapter = (BabyListAdapter2) this.activity.babyListsCache.get(this.classId);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (holder != null) {
			holder.progressView.setVisibility(View.INVISIBLE);
			holder.errorView.setVisibility(babies.size() == 0 ? View.VISIBLE : View.INVISIBLE);
			if (babies.size() == 0) {
				holder.errorMessage.setText(this.activity.getString(R.string.reminder_load_none));
			}
		}
	}
}
