/*
 * Binds day-comment entries to rows of a load-more list. Each row shows the comment body with the
 * teacher text cut out, the teacher text in its own label, and a relative time. Views are reused
 * through a CommentListHolder kept in the row's tag. LoadMoreAdapter drives the footer and calls
 * newItemView for each row.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.DayCommentList;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 日评列表Adapter适配器
 */
public final class CommentListAdapter extends LoadMoreAdapter {
	
	private List items;
	private CommentListHolder holder;
	private DayCommentList currentComment;

	public CommentListAdapter(List items) {
		this.items = items;
	}


	
	@Override
	public View newItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CommentListHolder(this);
			convertView = View.inflate(parent.getContext(), R.layout.adapter_comment_list, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.teaText = (TextView) convertView.findViewById(R.id.tv_tea);
			convertView.setTag(holder);
		} else {
			holder = (CommentListHolder) convertView.getTag();
		}
		// Every element must be a DayCommentList, or the cast throws ClassCastException.
		currentComment = (DayCommentList) items.get(position);

		// 设置文本
		if (!(StringUtils.isEmpty(currentComment.getRiping()))) {
			if(!StringUtils.isEmpty(currentComment.getTea())){
				// Every occurrence of the teacher text is removed. For example, body "Nice work X"
				// with teacher "X" shows "Nice work ".
				String text = currentComment.getRiping().replace(currentComment.getTea(), "");
				holder.contentText.setText(text);
			}else{
				holder.contentText.setText(currentComment.getRiping());
			}
		} else {
			// The label is cleared explicitly because the row may be recycled from another entry.
			holder.contentText.setText(null);
		}
		
		holder.teaText.setText(currentComment.getTea());
		
		// 设置日期
		if (currentComment.getTime() > 0L) {
			holder.timeText.setText(DateUtil
							.formatRelativeTime(new Date(currentComment.getTime() * 1000L)));
		} else {
			holder.timeText.setText(null);
		}
		return convertView;
	}



	@Override
	public int getDataCount() {
		return (items != null ? items.size() : 0);
	}

}
