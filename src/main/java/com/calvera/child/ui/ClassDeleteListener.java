/*
 * Dialog button handler that deletes one class-schedule item: it builds a del request from the
 * global token, the id of the class at classIndex in the activity's classInfos, and the item's
 * classID, then hands it to DeleteItemTask together with the item view.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.view.ClassItemView;

import java.util.HashMap;
import java.util.Map;

final class ClassDeleteListener implements DialogInterface.OnClickListener {
	final ActivityKeBiao activity;

	private final ClassItemView itemView;

	ClassDeleteListener(ActivityKeBiao activity, ClassItemView view) {
		this.activity = activity;
		itemView = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppContext.token);
		params.put("type", "del");
		params.put("class_id", ((ClassBean) this.activity.classInfos.get(
				this.activity.classIndex)).getId());
		params.put("id", itemView.getBean().classID + "");
		new DeleteItemTask(activity, itemView).start(new Map[] { params });
	}
}
