/*
 * Binds a list of BabyNews items to card views. A card can show a header on the first row, a
 * three-color style that rotates by row, text, an image grid or a video with download state, an
 * audio clip, a flower count and a comment thread that opens and closes. newItemView reuses a view
 * holder and stores positions, the news item and sibling views as tags on clickable views. The
 * shared listener fields read those tags to find their row. Open/closed and reply state live on
 * each BabyNews, so a recycled view is redrawn from the data every time.
 */
package com.calvera.child.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the newItemView and getDataCount hooks of LoadMoreAdapter; rows are looked up in
 * newsList by position.
 */
final class BabyNewsAdapter extends LoadMoreAdapter {
	/**
	 * Text colors for the three card styles picked by position % 3 in newItemView; each has full
	 * alpha.
	 */
	private int color1 = 0xFF56D6ED;
	private int color2 = 0xFF93D513;
	private int color3 = 0xFFF69F1D;

	/**
	 * The hosting screen. It supplies the list view, baby details, class name, download services,
	 * relation-name formatting and, through its activity field, the Context used for views,
	 * resources and dialogs.
	 */
	final BabyHomeActivity activity;
	/**
	 * Raw list cast to BabyNews on each access; the listener classes read and change its entries
	 * by position.
	 */
	List newsList;
	
	/**
	 * One instance of each listener is shared by every row. Each reads its row from view tags set
	 * in newItemView or addCommentView, not from fields of its own.
	 */
	private View.OnClickListener commentClickListener = new CommentClickListener(this);

	private View.OnClickListener toggleCommentListener = new ToggleCommentListener(this);

	private View.OnClickListener sendClickListener = new ReplyClickListener(this);

	private View.OnFocusChangeListener replyFocusListener = new ReplyFocusListener2(
			this);

	private View.OnClickListener voiceClickListener = new AudioPlayClickListener(this);

	private View.OnClickListener newsClickListener = new PraiseClickListener(this);
	
	/**
	 * Installs the list's scroll listener. PauseOnScrollListener pauses image loading on scroll or
	 * fling according to the AppContext flags, and passes scroll events on to a
	 * KeyboardHideScrollListener.
	 */
	public BabyNewsAdapter(BabyHomeActivity activity, List newsList) {
		this.activity = activity;
		this.newsList = newsList;

		AbsListView.OnScrollListener scrollListener = new KeyboardHideScrollListener(this, newsList);
		activity.listView.setOnScrollListener(new PauseOnScrollListener(AppContext.imageLoader,
				AppContext.pauseOnScroll, AppContext.pauseOnFling,
				scrollListener));
	}

	/**
	 * Rebuilds the comment lines of the item at position, one per Comment in list order. A null
	 * item, or a null or empty comment list, leaves the layout empty. The reply field and comment
	 * button are passed down so that each line can give them to CommentClickListener.
	 */
	final void renderComments(int position, LinearLayout commentLayout,
			EditText replyEdit, Button commentButton) {
		// Clearing first keeps repeated calls, made on every rebind of an open row, from adding
		// duplicate lines.
		commentLayout.removeAllViews();

		if (newsList.get(position) != null) {
			List comments = ((BabyNews) newsList.get(position)).getComment();

			if (comments != null && comments.size() > 0) {
				final Iterator iter = comments.iterator();

				while (iter.hasNext()) {
					addCommentView(commentLayout, (Comment) iter.next(),
							replyEdit, position, commentButton);
				}
			}
		}
	}

	/**
	 * Formats one comment as "sender: text", or "sender 回复 recipient: text" when a recipient name
	 * exists. The names are colored with clicked_text_color spans, and the line is tagged with
	 * everything its click handler needs.
	 */
	final void addCommentView(LinearLayout commentLayout, Comment comment,
			EditText replyEdit, int position, Button commentButton) {
		String from_name = comment.getFrom_name();

		// An empty sender name falls back to the fixed default label.
		if (StringUtils.isEmpty(from_name)) {
			from_name = "宝宝";
		}

		// A parent sender's name is passed through getRelationName together with the sender's
		// impact value.
		if ("parent".equals(comment.getType())) {
			from_name = activity.getRelationName(from_name,
					comment.getFrom_impact());
		}

		// start and end stay 0 when there is no recipient, which skips the second span. Example:
		// sender "Lily" and recipient "Ann" give info "Lily 回复 " (length 8), so start=8; t="Lily
		// 回复 Ann", so end=11. The spans then cover [0,4) and [8,11).
		int start = 0;
		int end = 0;
		// Measured after getRelationName, so the first span covers the formatted name.
		int f_e = from_name.length();
		String info;
		
		if (!StringUtils.isEmpty(comment.getTo_name())) {
			info = from_name + " 回复 ";
			start = info.length();
			
			String t = info + comment.getTo_name();
			
			// For a parent recipient, getRelationName gets the whole prefix t, not just the
			// recipient name, and end is measured on its result.
			if("parent".equals(comment.getTo_type())){
				t = activity.getRelationName(t, comment.getTo_impact());
			}
			
			end = t.length();
			info = t + ": " + comment.getInfo();
		} else {
			info = from_name + ": " + comment.getInfo();
		}
		
		TextView text = new TextView(activity.activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT;
		lp.setMargins(0, 0, 0, 6);
		text.setTextColor(activity.activity.getResources().getColor(
				R.color.unclicked_text_color));
		text.setBackgroundResource(R.drawable.item_bg_selector);
		// The size is read as a pixel value and applied with COMPLEX_UNIT_PX, so it is not scaled
		// a second time.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
				.getDimensionPixelSize(R.dimen.commentText_textSize));
		text.setPadding(0, 2, 0, 2);

		final SpannableStringBuilder style = new SpannableStringBuilder(info);
		style.setSpan(new ForegroundColorSpan(activity.activity.getResources()
				.getColor(R.color.clicked_text_color)), 0, f_e,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (start > 0) {
			style.setSpan(new ForegroundColorSpan(activity.activity.getResources()
					.getColor(R.color.clicked_text_color)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		text.setText(style);
		// Tags tag_first through tag_five hold, in order, the comment, reply field, layout,
		// position and comment button; CommentClickListener needs all five.
		text.setTag(R.id.tag_first, comment);
		text.setTag(R.id.tag_second, replyEdit);
		text.setTag(R.id.tag_third, commentLayout);
		text.setTag(R.id.tag_four, position);
		text.setTag(R.id.tag_five, commentButton);
		text.setOnClickListener(commentClickListener);

		commentLayout.addView(text, lp);
	}

	/**
	 * Returns the view for position. A holder is inflated and built only when convertView is null;
	 * otherwise it is taken from the view's tag. Because views are recycled, each branch below
	 * sets both visibility and content, so nothing from the previous row stays visible.
	 */
	@Override
	public final View newItemView(int position, View convertView,
			ViewGroup parent) {
		String[] images = null;
		BabyNewsViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.babys_news_item, null);
			holder = new BabyNewsViewHolder(this);
			// The grid has a fixed nine slots; showImages indexes exactly nine entries.
			holder.images = new ImageView[9];
			
			holder.images[0] = (ImageView)convertView.findViewById(R.id.image0);
			holder.images[1] = (ImageView)convertView.findViewById(R.id.image1);
			holder.images[2] = (ImageView)convertView.findViewById(R.id.image2);
			holder.images[3] = (ImageView)convertView.findViewById(R.id.image3);
			holder.images[4] = (ImageView)convertView.findViewById(R.id.image4);
			holder.images[5] = (ImageView)convertView.findViewById(R.id.image5);
			holder.images[6] = (ImageView)convertView.findViewById(R.id.image6);
			holder.images[7] = (ImageView)convertView.findViewById(R.id.image7);
			holder.images[8] = (ImageView)convertView.findViewById(R.id.image8);
			// Image and play-button clicks go to the activity, which reads the tags set in
			// showImages and on playButton.
			for(ImageView img : holder.images){
				img.setOnClickListener(activity);
			}
			
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			holder.teaThumb = (ImageView) convertView
					.findViewById(R.id.tea_thumb);
			holder.teaName = (TextView) convertView
					.findViewById(R.id.tea_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.newsitem_time);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.countText = (TextView) convertView
					.findViewById(R.id.count_text);
			holder.teacherHeader = convertView
					.findViewById(R.id.teacher_header);
			holder.teacherAction = (TextView) convertView
					.findViewById(R.id.teacher_action_name);
			holder.teacherName = (TextView) convertView
					.findViewById(R.id.babyname);
			holder.teacherAvatar = (ImageView) convertView
					.findViewById(R.id.teacher_logo);
			holder.cardBackground = convertView
					.findViewById(R.id.card_bg);
			holder.mediaRow = convertView.findViewById(R.id.media_row);
			holder.moveThumb = (ImageView) convertView.findViewById(R.id.move_thumb);
			holder.playButton = (Button) convertView.findViewById(R.id.play_btn);
			holder.playButton.setOnClickListener(activity);
			holder.commentButton = (Button) convertView.findViewById(R.id.comment_btn);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.replyInput = (EditText) convertView.findViewById(R.id.input_reply);
			holder.sendButton = (Button) convertView.findViewById(R.id.send_btn);
			holder.musicLayout = (LinearLayout) convertView.findViewById(R.id.voice_layout);
			holder.musicDuration = (TextView) convertView.findViewById(R.id.voice_time);
			holder.flowerCount = (TextView) convertView.findViewById(R.id.flower_count);
			holder.flowerIcon = (ImageView) convertView
					.findViewById(R.id.flower_icon);
			holder.classNameText = (TextView) convertView.findViewById(R.id.teacher_classname);
			holder.idText = (TextView) convertView.findViewById(R.id.text_id);
			holder.rowView = convertView.findViewById(R.id.list_item_layout);
			holder.downloadStatus = (TextView) convertView.findViewById(R.id.download_status);
			holder.downloadProgress = (ProgressBar) convertView.findViewById(R.id.download_progress);

			convertView.setTag(holder);
		} else {
			holder = (BabyNewsViewHolder) convertView.getTag();
		}
		
		// 班级老师信息栏
		
		if (position == 0) {
			// Only position 0 shows the header, with the baby's name, class name and avatar; every
			// other row hides it.
			holder.teacherHeader.setVisibility(View.VISIBLE);
			
			holder.teacherName.setText(activity.baby.getName());
			
			holder.classNameText.setText(activity.className);
			// The baby's id is stored on teacherAction for TeacherNameClickListener. A new
			// listener is created each time row 0 is bound.
			holder.teacherAction.setTag(activity.baby.getId());
			holder.teacherAction.setOnClickListener(new TeacherNameClickListener(this));
			
			if (!StringUtils.isEmpty(activity.baby.getThumb())) {
				AppContext.imageLoader.displayImage(activity.baby.getThumb()
						+ "!t150?_upt="
						+ StringUtils.upt(activity.baby.getThumb(),
								"!t150"),
						holder.teacherAvatar, AppContext.options_icon);
			} else {
				holder.teacherAvatar.setImageResource(R.drawable.default_bg);
			}
		} else {
			holder.teacherHeader.setVisibility(View.GONE);
		}

		// Rotates the card style by row. Example: positions 0, 3 and 6 use style 1; 1, 4 and 7 use
		// style 2; 2 and 5 use style 3.
		switch (position % 3) {
		case 0:
			holder.cardBackground.setBackgroundResource(R.drawable.list_style1);
			holder.titleText.setTextColor(color1);
			holder.countText.setTextColor(color1);
			holder.timeText.setTextColor(color1);
			holder.commentButton.setBackgroundResource(R.drawable.comment_1_selector);

			break;
		case 1:
			holder.cardBackground.setBackgroundResource(R.drawable.list_style2);
			holder.titleText.setTextColor(color2);
			holder.countText.setTextColor(color2);
			holder.timeText.setTextColor(color2);
			holder.commentButton.setBackgroundResource(R.drawable.comment_2_selector);

			break;
		case 2:
			holder.cardBackground.setBackgroundResource(R.drawable.list_style3);
			holder.titleText.setTextColor(color3);
			holder.countText.setTextColor(color3);
			holder.timeText.setTextColor(color3);
			holder.commentButton.setBackgroundResource(R.drawable.comment_3_selector);

			break;
		}
		
		BabyNews news = (BabyNews) newsList.get(position);
		holder.idText.setVisibility(View.GONE);
		holder.idText.setTag(news.getId());
		// The row carries the news item and the hidden id view for PraiseClickListener.
		holder.rowView.setTag(R.id.tag_first, news);
		holder.rowView.setTag(R.id.tag_second, holder.idText);
		holder.rowView.setOnClickListener(newsClickListener);

		if (!StringUtils.isEmpty(news.getDescription())) {
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(news.getDescription());
		} else {
			holder.description.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(news.getTeathumb())) {
			AppContext.imageLoader.displayImage(news.getTeathumb() + "?_upt="
					+ StringUtils.upt(news.getTeathumb()),
					holder.teaThumb, AppContext.options_icon);
		} else {
			holder.teaThumb.setImageResource(R.drawable.default_bg);
		}
		
		holder.teaName.setText(news.getTeaname());
		holder.flowerCount.setText(news.getFlowersum() + "");
		
		// The icon only tells zero apart from a positive count.
		if (news.getFlowersum() > 0) {
			holder.flowerIcon.setBackgroundResource(R.drawable.flower_on);
		} else {
			holder.flowerIcon.setBackgroundResource(R.drawable.flower_off);
		}
		
		// The field is cleared on every bind so typed text does not carry over to another item.
		// Its reply target in tag_second is reset from the item's data below.
		holder.replyInput.setTag(R.id.tag_first, position);
		holder.replyInput.setText("");
		holder.replyInput.setOnFocusChangeListener(replyFocusListener);
		
		// When the thread is open, a stored reply comment becomes the target and changes the hint
		// to "回复 name". isClick, set by the comment-line handlers, makes the field request focus
		// again after a rebind.
		if (news.isCommentIsOpened()) {
			holder.replyInput.setHint("我也要说一句...");
			holder.replyInput.setTag(R.id.tag_second, null);
			if (news.getReplyComment() != null) {
				holder.replyInput.setTag(R.id.tag_second, news.getReplyComment());
				holder.replyInput.setHint("回复 "
						+ news.getReplyComment().getFrom_name());
			}
			
			if (news.isClick()) {
				holder.replyInput.requestFocus();
			}

		} else {
			holder.replyInput.setHint("我也要说一句...");
			holder.replyInput.setTag(R.id.tag_second, null);
		}
		
		// The send and comment buttons get the same position, layout and field. Each is tagged
		// with the other button under tag_four for its own listener.
		holder.sendButton.setTag(R.id.tag_first, position);
		holder.sendButton.setTag(R.id.tag_second, holder.commentLayout);
		holder.sendButton.setTag(R.id.tag_third, holder.replyInput);
		holder.sendButton.setTag(R.id.tag_four, holder.commentButton);
		holder.sendButton.setOnClickListener(sendClickListener);
		holder.commentButton.setTag(R.id.tag_first, position);
		holder.commentButton.setTag(R.id.tag_second, holder.commentLayout);
		holder.commentButton.setTag(R.id.tag_third, holder.replyInput);
		holder.commentButton.setTag(R.id.tag_four, holder.sendButton);
		holder.commentButton.setOnClickListener(toggleCommentListener);
		
		// The label uses the item's comment_count, not the size of the loaded comment list.
		holder.commentButton.setText("快乐点评（" + news.getComment_count() + "）");
		// Visibility follows the item's flag, and the lines are rebuilt from data each time, so a
		// recycled view never shows another item's thread.
		if (news.isCommentIsOpened()) {
			holder.commentLayout.setVisibility(View.VISIBLE);
			holder.replyInput.setVisibility(View.VISIBLE);
			holder.sendButton.setVisibility(View.VISIBLE);
			renderComments(position, holder.commentLayout, holder.replyInput, holder.commentButton);
		} else {
			holder.commentLayout.setVisibility(View.GONE);
			holder.replyInput.setVisibility(View.GONE);
			holder.sendButton.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(news.getInputtime())) {
			holder.timeText.setText(DateUtil.formatSecondsDateTime(news.getInputtime()));
		} else {
			// Cleared so a recycled view does not keep the previous row's time.
			holder.timeText.setText(null);
		}

		String im = news.getImg();

		if (!StringUtils.isEmpty(im)) {
			// The first character is dropped before splitting on commas. ",a,b" gives ["a","b"]
			// and "共2张"; a lone "," gives no images.
			images = im.length() > 1 ? im.substring(1).split(",") : null;
		}

		// Images take priority: when an image list exists, the video row is hidden even if a move
		// URL is set.
		if (images != null) {
			holder.mediaRow.setVisibility(View.GONE);
			showImages(holder.images, images);
			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText("共" + images.length + "张");
		} else {
			// With no images, a non-empty move URL shows the video row and hides all image slots.
			// The play button is tagged with the URL and both status views.
			String move = news.getMove();

			if (!StringUtils.isEmpty(move)) {
				String m;

				showImages(holder.images, new String[0]);
				holder.playButton.setTag(R.id.tag_first, news.getMove());
				holder.playButton.setTag(R.id.tag_third, holder.downloadProgress);
				holder.playButton.setTag(R.id.tag_four, holder.downloadStatus);
				holder.countText.setVisibility(View.VISIBLE);
				holder.countText.setText("共" + news.getMovie_length() + "秒");
				holder.mediaRow.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(news.getMove_img())) {
					AppContext.imageLoader.displayImage(
							news.getMove_img() + "?_upt="
									+ StringUtils.upt(news.getMove_img()),
							holder.moveThumb, AppContext.options_thumbnails);
				} else {
					holder.moveThumb.setImageResource(R.drawable.default_video_bg);
				}
				// Both status views are tagged with the move URL, the same key used for the
				// task-map lookup and registerViews.
				m = move;
				holder.downloadProgress.setTag(m);
				holder.downloadStatus.setTag(m);

				// The download binder is the first entry of activity.services. Without it, the
				// status views are hidden and a log line is written.
				if (activity.services.size() > 0 && activity.services.get(0) != null) {
					// The task-map value chooses the display: 1 shows "waiting" and 2 shows the
					// progress bar, and only these two register the views with the service; 3
					// shows "downloaded" and 4 shows "failed". A URL missing from the map shows
					// 未下载, and any other value changes neither view.
					if (activity.services.get(0)
							.getTaskMap().containsKey(m)) {
						switch (activity.services
								.get(0).getTaskMap().get(m).intValue()) {
						case 1:
							holder.downloadProgress.setVisibility(View.GONE);
							holder.downloadStatus
									.setText("等待下载...");
							holder.downloadStatus
									.setBackgroundColor(activity.activity.getResources().getColor(
											R.color.undownload_text_color));
							holder.downloadStatus
									.setVisibility(View.VISIBLE);
							activity.services
									.get(0).registerViews(
									m, holder.downloadProgress,
									holder.downloadStatus);
							break;
						case 2:
							holder.downloadProgress.setVisibility(View.VISIBLE);
							holder.downloadStatus.setVisibility(View.GONE);
							activity.services
									.get(0).registerViews(
									m, holder.downloadProgress,
									holder.downloadStatus);
							break;
						case 3:
							holder.downloadProgress.setVisibility(View.GONE);
							holder.downloadStatus
									.setText("已下载");
							holder.downloadStatus
									.setBackgroundColor(activity.activity.getResources().getColor(
											R.color.downloaded_text_color));
							holder.downloadStatus
									.setVisibility(View.VISIBLE);
							break;
						case 4:
							holder.downloadProgress.setVisibility(View.GONE);
							holder.downloadStatus.setText("下载失败");
							holder.downloadStatus
									.setBackgroundColor(activity.activity.getResources().getColor(
											R.color.undownload_text_color));
							holder.downloadStatus
									.setVisibility(View.VISIBLE);
							break;
						}
					} else {
						holder.downloadProgress.setVisibility(View.GONE);
						holder.downloadStatus.setText("未下载");
						holder.downloadStatus
								.setBackgroundColor(activity.activity.getResources().getColor(
										R.color.undownload_text_color));
						holder.downloadStatus.setVisibility(View.VISIBLE);
					}
				} else {
					holder.downloadProgress.setVisibility(View.GONE);
					holder.downloadStatus.setVisibility(View.GONE);
					Logger.log("<BabyHomeActivity>", "binder=====>");
				}
			} else {
				// Neither images nor video: the slots, the count and the video row are all hidden.
				showImages(holder.images, new String[0]);
				holder.countText.setVisibility(View.GONE);
				holder.mediaRow.setVisibility(View.GONE);
			}
		}

		// The duration shows as timecount followed by a double quote. The layout carries the URL
		// and the duration for AudioPlayClickListener.
		if (!StringUtils.isEmpty(news.getMusic())) {
			holder.musicDuration.setText("" + news.getTimecount() + "\"");
			holder.musicLayout.setTag(R.id.tag_first, news.getMusic());
			holder.musicLayout.setTag(R.id.tag_second, news.getTimecount());
			holder.musicLayout.setOnClickListener(voiceClickListener);
			holder.musicLayout.setVisibility(View.VISIBLE);
		} else {
			holder.musicLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Fills the first urls.length of nine slots, requesting each URL with a "!300" suffix and an
	 * _upt value, and hides the remaining slots and any empty entry. Each shown slot stores the
	 * whole array and its own index for the click handler. Example: three URLs fill slots 0–2 and
	 * hide 3–8; an empty array hides all nine; URLs past the ninth are not shown.
	 */
	private static void showImages(ImageView[] views, String[] urls) {
		for(int i=0;i<9;i++){
			ImageView img = views[i];
			if(i<urls.length){
				if(!StringUtils.isEmpty(urls[i])){
					AppContext.imageLoader.displayImage(
							urls[i] + "!300?_upt=" + StringUtils.upt(urls[i]),
							img, AppContext.options_thumbnails);
					img.setVisibility(View.VISIBLE);
					img.setTag(R.id.tag_first, urls);
					img.setTag(R.id.tag_second, i);
				}else{
					img.setVisibility(View.GONE);
				}
			}else{
				img.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final int getDataCount() {
		// A null list counts as zero rows.
		return newsList == null ? 0 : newsList.size();
	}

}
