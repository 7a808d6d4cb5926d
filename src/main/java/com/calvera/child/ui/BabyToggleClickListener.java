/*
 * Handles taps on the baby grid. Tapping a baby already sent in the current class toggles
 * read-only viewing: the first tap loads that comment through LoadDayCommentTask, and a second tap
 * returns to editable input. Tapping any other baby toggles it in selectedBabyIds, leaving view
 * mode first if one was active, then refreshes the send button. classTitle carries the viewed id
 * across taps and is shared with BabyListAdapter.
 */
package com.calvera.child.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvera.child.R;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

import java.util.Map;

/**
 * 小朋友列表项点击监听器
 */
final class BabyToggleClickListener implements AdapterView.OnItemClickListener {
    final DayCommentActivity activity;

	BabyToggleClickListener(DayCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object bid = view.getTag(R.id.db);
		Object holder = view.getTag(R.id.dc);
		// Rows from BabyListAdapter carry both tags, and clicks without them are ignored.
		if(bid == null || (!(bid instanceof String)) || holder == null || !(holder instanceof DayCommentViewHolder)){
			return;
		}
		String currentCommentBid = (String) bid;
		DayCommentViewHolder currentViewHolder = (DayCommentViewHolder) holder;
		Logger.debug("<DayCommentActivity>" , "currentCommentBid=====>"+activity.classTitle+"====="+currentCommentBid);
		//将原来选中的头像恢复
		if(!StringUtils.isEmpty(activity.classTitle)){
			// Only rows present in cache, meaning rows already drawn, can be reset here, and the
			// first match has its eye closed.
			for(Map.Entry<DayCommentViewHolder, String> entry : activity.cache.entrySet()){
				String oldBid = entry.getValue();
				if(oldBid.equals(activity.classTitle)){
					entry.getKey().iconThird.setImageResource(R.drawable.closedeye);
					break;
				}
			}
		}
		
		//如果已经发过，则只能看看，不能修改
		if(activity.sentIdsByClass.get(activity.classId) != null && activity.sentIdsByClass.get(activity.classId).contains(currentCommentBid)){
			// A different sent baby switches the view to it, while tapping the one being viewed
			// leaves view mode.
			if(!currentCommentBid.equals(activity.classTitle)){
				activity.classTitle = currentCommentBid;
				currentViewHolder.iconThird.setImageResource(R.drawable.openedeye);
				// Passes the baby id and then the class id, the order loadComment reads them in.
				new LoadDayCommentTask(activity).start(new String[]{currentCommentBid, activity.classId});
			}else{
				// The eye of this row was already closed by the loop above.
				activity.classTitle = null;
				activity.teaInfoInput.setText(null);
				activity.teaInfoInput.setHint("请输入内容，限100字以内");
				activity.teaInfoInput.setEnabled(true);
				activity.sendButton.setVisibility(View.VISIBLE);
				activity.saveButton.setVisibility(View.VISIBLE);
			}
		}else{
			// Selecting an unsent baby first leaves any active view mode, so the input becomes
			// editable again.
			if(activity.classTitle != null){
				activity.classTitle = null;
				activity.teaInfoInput.setText(null);
				activity.teaInfoInput.setHint("请输入内容，限100字以内");
				activity.teaInfoInput.setEnabled(true);
				activity.sendButton.setVisibility(View.VISIBLE);
				activity.saveButton.setVisibility(View.VISIBLE);
			}
			if(activity.selectedBabyIds.contains(currentCommentBid)){
				activity.selectedBabyIds.remove(currentCommentBid);
				currentViewHolder.iconThird.setImageResource(R.drawable.closedeye);
			}else{
				activity.selectedBabyIds.add(currentCommentBid);
				currentViewHolder.iconThird.setImageResource(R.drawable.deeptick);
		        DayCommentActivity.playSelectAnimation(currentViewHolder);
			}
			DayCommentActivity.updateSendButton(activity);
			// A dinner spinner holding exactly one icon triggers a reset. All six spinners get
			// their full option arrays back, index 0 for dinner through 5 for mood, and each
			// gallery returns to its stored selection.
			if(activity.dinnerSpinner.getCount() == 1){
				activity.moodSpinner.update(activity.optionIcons[5], activity.optionLabels[5], 5);
				activity.moodGallery.setSelection(activity.selections.get(5));
				activity.tempSpinner.update(activity.optionIcons[4], activity.optionLabels[4], 4);
				activity.tempGallery.setSelection(activity.selections.get(4));
				activity.shitSpinner.update(activity.optionIcons[3], activity.optionLabels[3], 3);
				activity.shitGallery.setSelection(activity.selections.get(3));
				activity.sleepSpinner.update(activity.optionIcons[2], activity.optionLabels[2], 2);
				activity.sleepGallery.setSelection(activity.selections.get(2));
				activity.waterSpinner.update(activity.optionIcons[1], activity.optionLabels[1], 1);
				activity.waterGallery.setSelection(activity.selections.get(1));
				activity.dinnerSpinner.update(activity.optionIcons[0], activity.optionLabels[0], 0);
				activity.dinnerGallery.setSelection(activity.selections.get(0));
			}
		}
	}
}
