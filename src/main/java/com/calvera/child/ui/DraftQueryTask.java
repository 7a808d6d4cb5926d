/*
 * Reads the first page of drafts from the local store in the background and groups their ids by
 * formatted date into the fragment's dataByDate, giving each date an empty set in selectedByDate.
 * On the UI thread the results go in front of any drafts already held; the first load builds the
 * adapter over that same list, selection set and maps, which the listeners change later, so later
 * loads only call notifyDataSetChanged.
 */
package com.calvera.child.ui;

import com.calvera.child.adapter.DayCommentAdapter;
import com.calvera.child.bean.DayCommentLocal;
import com.calvera.child.common.DayCommentDAO;
import com.calvera.child.task.CompatAsyncTask;
import com.calvera.child.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** 
 * 类描述：查询异步任务<br>
 */
final class DraftQueryTask extends CompatAsyncTask {
	final DayCommentDraftsFragment fragment;
	private int pageNumber = 1;
	private long cursor = 0;
	
	public DraftQueryTask(DayCommentDraftsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		List<DayCommentLocal> result = DayCommentDAO.getInstance().query(pageNumber, cursor, 0);
		if (result != null) {
			long curFormateTime = 0;
			for (DayCommentLocal dayComment : result) {
				// 分组
				if (dayComment.getFormatTime() == curFormateTime) {
					// A leading draft whose time is 0 matches the initial curFormateTime, finds no
					// list for 0 and is left out of the grouping.
					if (fragment.dataByDate.get(dayComment.getFormatTime()) != null) {
						fragment.dataByDate.get(dayComment.getFormatTime()).add(dayComment.get_id());
					}
				} else {
					fragment.selectedByDate.put(dayComment.getFormatTime(), new HashSet<Long>());
					fragment.dataByDate.put(dayComment.getFormatTime(), new ArrayList<Long>());
					fragment.dataByDate.get(dayComment.getFormatTime()).add(dayComment.get_id());
				}
				curFormateTime = dayComment.getFormatTime();
			}
		}
		return result;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<DayCommentLocal> dayComments = (List<DayCommentLocal>) result;
		super.onPostExecute(dayComments);
		if (dayComments != null) {
			Logger.log("<DayCommentDraftsFragment>", "查询数量=====>"+dayComments.size());
			if (fragment.drafts == null) {
				fragment.drafts = dayComments;
			} else {
				fragment.drafts.addAll(0, dayComments);
			}
			if (fragment.adapter == null) {
				fragment.adapter = new DayCommentAdapter(fragment.drafts,
														 fragment.selectedIds,
														 fragment.dataByDate,
														 fragment.selectedByDate,
														 fragment.checkedListener);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			Logger.log("<DayCommentDraftsFragment>", "查询数量=====>"+dayComments);
		}
	}
}
