/*
 * Binds a chat list of IM items into im_item rows that each hold a left and a right message
 * layout, showing one side per row. Items whose app type is "parent" go left and all others go
 * right. Each side shows an avatar, a name line, text, a formatted time, an optional voice clip
 * and a status indicator. Voice taps go to VoiceClickListener or SecondVoiceClickListener, which
 * call voicePlayer.playVoice. Resend taps go to the shared MessageClickListener, which passes the
 * tagged item to resendCallback. currentItem is overwritten at the start of every getView call and
 * read throughout it.
 */
package com.calvera.child.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.IM;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.StringUtils;

import java.util.List;


public final class MessageAdapter extends BaseAdapter {
	private Activity activity;
	private List items;
	/**
	 * Plays clips for the voice listeners on both sides; the adapter only hands it views and tag
	 * data.
	 */
	ChatItemHelper voicePlayer;
	MessageActionListener resendCallback; // 消息重发回调函数
	/**
	 * One instance serves every row, because it finds the message through the resend icon's tag,
	 * not through a position.
	 */
	private View.OnClickListener resendListener = new MessageClickListener(this);
	/**
	 * Holds the item bound by the current getView call and carries no meaning between calls.
	 */
	private IM currentItem;

	public MessageAdapter(ChatItemHelper voicePlayer, Activity activity,
			List items, MessageActionListener resendCallback) {
		this.voicePlayer = voicePlayer;
		this.activity = activity;
		this.items = items;
		this.resendCallback = resendCallback;
	}

	@Override
	public final int getCount() {
		return ((items != null) ? items.size() : 0);
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every element of items to be an IM.
		currentItem = (IM) items.get(position);

		MessageViewHolder holder;
		if(null == convertView){
		    // Views are looked up only on inflate; recycled rows get their holder back from the
		    // view's default tag.
		    holder = new MessageViewHolder(this);
            convertView = View.inflate(activity, R.layout.im_item, null);
            holder.leftThumb = (ImageView)convertView.findViewById(R.id.im_list_item_left_img);
            holder.leftBadge = (ImageView)convertView.findViewById(R.id.im_list_item_left_badge);
            holder.leftResendIcon = (ImageView)convertView.findViewById(R.id.im_list_item_resend_icon);
            holder.leftNameText = (TextView)convertView.findViewById(R.id.im_list_item_left_name);
            holder.leftContentText = (TextView)convertView.findViewById(R.id.im_list_item_left_content);
            holder.leftTimeText = (TextView)convertView.findViewById(R.id.im_list_item_left_time);
            holder.leftSubText = (TextView)convertView.findViewById(R.id.im_list_item_left_impact);
            holder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.im_list_item_left_layout);
            holder.leftProgress = (ProgressBar)convertView.findViewById(R.id.im_list_item_resend_progress);
            holder.leftVoiceLayout = (LinearLayout)convertView.findViewById(R.id.im_list_item_left_voice_layout);
            
            holder.rightThumb = (ImageView)convertView.findViewById(R.id.im_list_item_right_img);
            holder.rightBadge = (ImageView)convertView.findViewById(R.id.im_list_item_right_badge);
            holder.rightResendIcon =(ImageView)convertView.findViewById(R.id.im_list_item_right_resend_icon);
            holder.rightNameText = (TextView)convertView.findViewById(R.id.im_list_item_right_name);
            holder.rightContentText = (TextView)convertView.findViewById(R.id.im_list_item_right_content);
            holder.rightTimeText = (TextView)convertView.findViewById(R.id.im_list_item_right_time);
            holder.rightSubText = (TextView)convertView.findViewById(R.id.im_list_item_right_impact);
            holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.im_list_item_right_layout);
            holder.rightProgress = (ProgressBar)convertView.findViewById(R.id.im_list_item_right_progress);
            holder.rightVoiceLayout = (LinearLayout)convertView.findViewById(R.id.im_list_item_right_voice_layout);
            
            convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		//消息在左边
		if("parent".equals(currentItem.getAppType())){
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);
			// An empty thumbnail, or one equal to the fixed base address, gets the error drawable
			// instead of a network load.
			if(!StringUtils.isEmpty(currentItem.getThumb()) && !"http://disk.childyun.com/".equals(currentItem.getThumb())){
				// The URL is the thumbnail plus the "!t150" suffix and an _upt query value that
				// StringUtils.upt derives from the same URL and suffix.
				AppContext.imageLoader.displayImage(currentItem.getThumb() + "!t150?_upt=" + StringUtils.upt(currentItem.getThumb(),"!t150"), holder.leftThumb, AppContext.options_icon);;
			} else {
				holder.leftThumb.setImageResource(R.drawable.exception_error);
			}
			if("parent".equals(currentItem.getAppType())){
				// Impact values 0 to 6 each append their own string resource and ": "; any other
				// value leaves the name text as it was.
				switch (currentItem.getImpact()) {
				case 0:
					// For example, name "A" with impact 0 gives "A", then the impact_zero text,
					// then ": ".
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_zero) + ": ");
					break;
				case 1:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_one) + ": ");
					break;
				case 2:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_two) + ": ");
					break;
				case 3:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_three) + ": ");
					break;
				case 4:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_four) + ": ");
					break;
				case 5:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_five) + ": ");
					break;
				case 6:
					holder.leftNameText.setText(currentItem.getName() + activity.getString(R.string.impact_six) + ": ");
					break;
				default:
					break;
				}
			} else {
				if(!StringUtils.isEmpty(currentItem.getName())){
					holder.leftNameText.setText(currentItem.getName() + "老师: ");
				} else {
					holder.leftNameText.setText("老师: ");
				}
			}
			
			holder.leftContentText.setText(currentItem.getText());
			// The time is cleared when absent, so a recycled row does not keep the previous
			// message's time.
			if(!StringUtils.isEmpty(currentItem.getInputtime())){
				holder.leftTimeText.setText(DateUtil.formatSecondsDateTime(currentItem.getInputtime()));
			} else {
				holder.leftTimeText.setText("");
			}
			if(!StringUtils.isEmpty(currentItem.getVoice())){
				holder.leftVoiceLayout.setVisibility(View.VISIBLE);
				// The voice layout's children must stay in the order label, icon, progress bar,
				// because both voice listeners cast them by index 0, 1 and 2.
				TextView voiceTextLabel = (TextView)holder.leftVoiceLayout.getChildAt(0);
				// A voice time of 12 shows as 12 followed by a double quote.
				voiceTextLabel.setText(String.valueOf(currentItem.getVoice_time()) + "\"");
				// VoiceClickListener reads these back: tag_first as the clip path string,
				// tag_second as an Integer duration.
				holder.leftVoiceLayout.setTag(R.id.tag_first, currentItem.getVoice());
				holder.leftVoiceLayout.setTag(R.id.tag_second, Integer.valueOf(currentItem.getVoice_time()));
				// A new listener is set on each bind, but it holds no item data and reads
				// everything from the tags.
				holder.leftVoiceLayout.setOnClickListener(new VoiceClickListener(this));
			} else {
				holder.leftVoiceLayout.setVisibility(View.GONE);
			}
			// Status 0 hides both indicators, 1 shows only the progress bar and 2 shows only the
			// resend icon; other values leave both as the recycled row had them.
			switch (currentItem.getMsgStatus()) {
			case 0:
				holder.leftResendIcon.setVisibility(View.GONE);
				holder.leftProgress.setVisibility(View.GONE);
				break;
			case 1:
				holder.leftResendIcon.setVisibility(View.GONE);
				holder.leftProgress.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.leftResendIcon.setVisibility(View.VISIBLE);
				holder.leftProgress.setVisibility(View.GONE);
				// The item is tagged here so the shared resendListener can recover it from the
				// tapped icon.
				holder.leftResendIcon.setTag(currentItem);
				holder.leftResendIcon.setOnClickListener(resendListener);
				break;
			default:
				break;
			}
			
		} else {//消息在右边
			// This side mirrors the left one, differing only in its views and in using
			// SecondVoiceClickListener.
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			// Same thumbnail rule as the left side: empty or base-address thumbnails get the error
			// drawable.
			if(!StringUtils.isEmpty(currentItem.getThumb()) && !"http://disk.childyun.com/".equals(currentItem.getThumb())){
				AppContext.imageLoader.displayImage(currentItem.getThumb() + "!t150?_upt=" + StringUtils.upt(currentItem.getThumb(),"!t150"), holder.rightThumb, AppContext.options_icon);
			} else {
				holder.rightThumb.setImageResource(R.drawable.exception_error);
			}
			if("parent".equals(currentItem.getAppType())){
				switch (currentItem.getImpact()) {
				case 0:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_zero) + ": ");
					break;
				case 1:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_one) + ": ");
					break;
				case 2:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_two) + ": ");
					break;
				case 3:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_three) + ": ");
					break;
				case 4:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_four) + ": ");
					break;
				case 5:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_five) + ": ");
					break;
				case 6:
					holder.rightNameText.setText(currentItem.getName() + activity.getString(R.string.impact_six) + ": ");
					break;
				default:
					break;
				}
			} else {
				// An empty name falls back to the fixed label alone.
				if(!StringUtils.isEmpty(currentItem.getName())){
					holder.rightNameText.setText(currentItem.getName() + "老师: ");
				} else {
					holder.rightNameText.setText("老师: ");
				}
			}
			holder.rightContentText.setText(currentItem.getText());
			// Cleared when absent so a recycled row does not keep an old time.
			if(!StringUtils.isEmpty(currentItem.getInputtime())){
				holder.rightTimeText.setText(DateUtil.formatSecondsDateTime(currentItem.getInputtime()));
			} else {
				holder.rightTimeText.setText("");
			}
			
			if(!StringUtils.isEmpty(currentItem.getVoice())){
				holder.rightVoiceLayout.setVisibility(View.VISIBLE);
				TextView voiceTextLabel = (TextView)holder.rightVoiceLayout.getChildAt(0);
				voiceTextLabel.setText(String.valueOf(currentItem.getVoice_time()) + "\"");
				// The same tag keys as the left side, read back by SecondVoiceClickListener.
				holder.rightVoiceLayout.setTag(R.id.tag_first, currentItem.getVoice());
				holder.rightVoiceLayout.setTag(R.id.tag_second, Integer.valueOf(currentItem.getVoice_time()));
				holder.rightVoiceLayout.setOnClickListener(new SecondVoiceClickListener(this));
			} else {
				holder.rightVoiceLayout.setVisibility(View.GONE);
			}
			
			// Same status mapping as the left side; only state 2 tags the item and arms the resend
			// listener.
			switch (currentItem.getMsgStatus()) {
			case 0:
				holder.rightResendIcon.setVisibility(View.GONE);
				holder.rightProgress.setVisibility(View.GONE);
				break;
			case 1:
				holder.rightResendIcon.setVisibility(View.GONE);
				holder.rightProgress.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.rightResendIcon.setVisibility(View.VISIBLE);
				holder.rightProgress.setVisibility(View.GONE);
				holder.rightResendIcon.setTag(currentItem);
				holder.rightResendIcon.setOnClickListener(resendListener);
				break;
			default:
				break;
			}
		}
		return convertView;
	}
}
