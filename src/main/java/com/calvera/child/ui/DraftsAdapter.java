/*
 * Binds DraftsTActivity's drafts to rows of draft_item_layout. Each row's buttons, media image and
 * voice area send clicks to the activity, which finds the draft through the SendBabyNews set as
 * the view's tag. getView maps the status to a label and badge and shows the voice area only when
 * there is a music path. It shows a thumbnail from the first image or, without images, from the
 * video's preview image.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class DraftsAdapter extends BaseAdapter {
	final DraftsTActivity activity;
	/**
	 * Colour ints passed to setTextColor: unsentColor for status 9, normalColor for statuses 1, 7
	 * and 8.
	 */
	private int unsentColor = -11086099;
	private int normalColor = -7088877;

	DraftsAdapter(DraftsTActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same as the one-argument constructor; the byte is not read.
	 */
	DraftsAdapter(DraftsTActivity activity, byte unused) {
		this(activity);
	}

	public final int getCount() {
		return this.activity.drafts != null ? this.activity.drafts.size() : 0;
	}

	/**
	 * getItem always returns null and getItemId always 0, so rows reach their draft through view
	 * tags rather than through the adapter.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DraftsViewHolder viewHolder;
		// A new row is inflated and its views are looked up once into a DraftsViewHolder kept as
		// the row's tag. Recycled rows reuse that holder.
		if (convertView == null) {
			viewHolder = new DraftsViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext() ).inflate(R.layout.draft_item_layout, null);
			viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.description);
			viewHolder.iconImage = ((ImageView) convertView.findViewById(R.id.times_image));
			viewHolder.resendButton = ((Button) convertView.findViewById(R.id.times_resend_button));
			// Click listeners go to the activity only when the row is created, since they do not
			// depend on which draft the row shows.
			viewHolder.resendButton.setOnClickListener(this.activity);
			viewHolder.editButton = ((Button) convertView.findViewById(R.id.draft_edit_button));
			viewHolder.editButton.setOnClickListener(this.activity);
			viewHolder.headerView = convertView.findViewById(R.id.draft_header_layout);
			viewHolder.mediaImage = ((ImageView) convertView.findViewById(R.id.draft_media));
			viewHolder.mediaImage.setOnClickListener(this.activity);
			viewHolder.mediaLayout = convertView.findViewById(R.id.draft_media_layout);
			viewHolder.downloadButton = ((Button) convertView.findViewById(R.id.draft_download_button));
			viewHolder.downloadButton.setOnClickListener(this.activity);
			viewHolder.deleteButton = ((Button) convertView.findViewById(R.id.delete_button));
			viewHolder.deleteButton.setOnClickListener(this.activity);
			viewHolder.statusText = ((TextView) convertView.findViewById(R.id.status_text));
			viewHolder.voiceDuration = ((TextView) convertView.findViewById(R.id.audioDuration_text));
			viewHolder.voiceLayout = convertView.findViewById(R.id.draft_voice_layout);
			viewHolder.voiceLayout.setOnClickListener(this.activity);
			viewHolder.statusLayout = ((LinearLayout) convertView.findViewById(R.id.draft_status_layout));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DraftsViewHolder) convertView.getTag();
		}
		SendBabyNews sendBabyNews = (SendBabyNews) this.activity.drafts.get(position);
		viewHolder.descriptionText.setText(sendBabyNews.getDescription());
		// The draft is set as the tag of each clickable view on every bind, so a recycled row
		// points at its current draft.
		viewHolder.resendButton.setTag(sendBabyNews);
		viewHolder.editButton.setTag(sendBabyNews);
		viewHolder.deleteButton.setTag(sendBabyNews);
		viewHolder.mediaImage.setTag(sendBabyNews);
		viewHolder.voiceLayout.setTag(sendBabyNews);
		// Text colour is reset to text_gray first because a recycled row keeps its last colour. A
		// status not handled below keeps the label and badge the row last had.
		viewHolder.statusText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
		// Statuses 5 and 6 get a red badge, 1, 7 and 8 a green one, and 9 a gray one.
		switch (sendBabyNews.getStatus()) {
		case 5:
			viewHolder.statusText.setText("发送失败，文件不存在");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.red_circle_shape);
			viewHolder.statusText.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));
			break;
		case 1:
			viewHolder.statusText.setText("发送成功");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.green_circle_shape);
			viewHolder.statusText.setTextColor(this.normalColor);
			break;
		case 9:
			viewHolder.statusText.setText("未发送");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.gray_circle_shape);
			viewHolder.statusText.setTextColor(this.unsentColor);
			break;
		case 6:
			viewHolder.statusText.setText("发送失败");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.red_circle_shape);
			viewHolder.statusText.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));
			break;
		case 8:
			viewHolder.statusText.setText("等待发送");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.green_circle_shape);
			viewHolder.statusText.setTextColor(this.normalColor);
			break;
		case 7:
			viewHolder.statusText.setText("正在发送");
			viewHolder.statusLayout.setBackgroundResource(R.drawable.green_circle_shape);
			viewHolder.statusText.setTextColor(this.normalColor);
		}
		// The clip length is shown with a trailing double quote; for example, timecount 12 shows
		// 12".
		if (!(StringUtils.isEmpty(sendBabyNews.getMusic()))) {
			viewHolder.voiceLayout.setVisibility(View.VISIBLE);
			viewHolder.voiceDuration.setText(sendBabyNews.getTimecount() + "\"");
			viewHolder.voiceLayout.setOnClickListener(this.activity);
		} else {
			viewHolder.voiceLayout.setVisibility(View.GONE);
		}
		if ((sendBabyNews.getImgs() != null) && (sendBabyNews.getImgs().size() != 0)) {
			viewHolder.mediaLayout.setVisibility(View.VISIBLE);
			AppContext.imageLoader.displayImage("file://" + sendBabyNews.getImgs().get(0), viewHolder.mediaImage,
					AppContext.options_thumbnails_noCacheInDisk);
			viewHolder.downloadButton.setVisibility(View.GONE);
		} else if (!(StringUtils.isEmpty(sendBabyNews.getMove()))) {
			viewHolder.mediaLayout.setVisibility(View.VISIBLE);
			AppContext.imageLoader.displayImage("file://" + sendBabyNews.getMove_img(), viewHolder.mediaImage,
					AppContext.options_thumbnails_noCacheInDisk);
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.downloadButton.setTag(sendBabyNews);
		} else {
			viewHolder.mediaLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
