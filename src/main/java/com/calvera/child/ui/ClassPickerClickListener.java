/*
 * Handles a pick in the class dialog. The dialog closes and, if a different class was picked, the
 * grid switches to that class.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.common.AppContext;

/**
 * 点击班级选择列表项，更新列表显示的小朋友数据
 */
final class ClassPickerClickListener implements AdapterView.OnItemClickListener {
    final DayCommentActivity activity;

    ClassPickerClickListener(DayCommentActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		// Picks that arrive while activity.activity is finishing are ignored before the dialog is
		// touched.
		if(activity.activity.isFinishing()){
			return;
		}
        activity.classDialog.dismiss();
		
		if(!((ClassBean) AppContext.classInfos.get(position)).getId().equals(activity.classId)){
			activity.classId = ((ClassBean) AppContext.classInfos.get(position)).getId();
			// Babies already fetched for this class are shown from babiesByClass. Otherwise
			// DayCommentLoadTask loads them using the class title and id.
			if(activity.babiesByClass.get(activity.classId) != null){
				activity.classAdapter.refresh(activity.babiesByClass.get(activity.classId));
				if(activity.babiesByClass.get(activity.classId).size() == 0){
					activity.headerText.setText("该班级还未录入小朋友~");
					activity.headerView.setVisibility(View.VISIBLE);
				}else{
					activity.headerView.setVisibility(View.GONE);
				}
				// Selections belong to one class, so they are dropped and the send button and
				// input are reset.
				activity.selectedBabyIds.clear();
				activity.sendButton.setText("发布");
				activity.sendButton.setBackgroundColor(activity.getResources().getColor(R.color.f2));
				activity.resetInputState();
			}else{
				new DayCommentLoadTask(activity, ((ClassBean) AppContext.classInfos.get(position)).getTitle(), activity.classId).start(new Void[0]);
			}
		}
    }
}
