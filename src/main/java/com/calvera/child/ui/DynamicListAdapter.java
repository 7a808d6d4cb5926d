/*
 * Binds each entry of the fragment's currentList to a recycled row view, choosing between a
 * comment layout (currentTab 1) and a management layout with a checkbox header and an operation
 * footer. Every click listener set here is the fragment. Views carry tags (positions, beans and
 * sibling views) that the fragment's handlers and KeyboardHideScrollListener2 read back. Images
 * are loaded only while fragment.checkboxVisible is true, and a video's download state is read
 * from the first entry of fragment.serviceHolder. The constructor installs the scroll listener, so
 * the fragment's listView must exist before the adapter is built.
 */
package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.LoadMoreAdapter;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

final class DynamicListAdapter extends LoadMoreAdapter {

	final DynamicManageFragment fragment;
	/**
	 * Text colours for the three-step rotation applied by row position; each one pairs with a
	 * divider drawable and a button drawable.
	 */
	private int colorFirst = 0xff56d6ed;
	private int colorSecond = 0xff93d513,colorThird = 0xfff69f1d;
	public DynamicListAdapter(DynamicManageFragment fragment) {
		 this.fragment = fragment;
		 KeyboardHideScrollListener2 kpsl = new KeyboardHideScrollListener2(this);
		 // Image loading pauses on scroll or fling according to the AppContext flags, and scroll
		 // events are also forwarded to the keyboard-hiding listener.
		 fragment.listView.setOnScrollListener(new PauseOnScrollListener(AppContext.imageLoader, AppContext.pauseOnScroll, AppContext.pauseOnFling, kpsl));
		 
	}

	@Override
	public final int getDataCount() {
		// A null list counts as empty rather than failing.
		return fragment.currentList != null?fragment.currentList.size():0;
	}

	@Override
	public final View newItemView(int position, View answer, ViewGroup parent) {
		
		DynamicViewHolder viewHolder = null;
        // A new row inflates the layout and looks up each child view once; the holder is stored as
        // the row's tag and reused when the view is recycled.
        if (answer == null) {
        	answer = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_item, null);
        	viewHolder = new DynamicViewHolder(fragment);
        	
        	// There are exactly nine slots, and bindImages iterates over nine, so all of them must
        	// be present in the layout.
        	viewHolder.imageViews = new ImageView[9];
        	viewHolder.imageViews[0] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag1);
        	viewHolder.imageViews[1] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag2);
        	viewHolder.imageViews[2] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag3);
        	viewHolder.imageViews[3] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag4);
        	viewHolder.imageViews[4] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag5);
        	viewHolder.imageViews[5] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag6);
        	viewHolder.imageViews[6] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag7);
        	viewHolder.imageViews[7] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag8);
        	viewHolder.imageViews[8] =  (ImageView) answer.findViewById(R.id.dynamic_item_imag9);
        	for(ImageView imageView : viewHolder.imageViews){
        		imageView.setOnClickListener(fragment);
        	}
        	
        	viewHolder.titleText =  (TextView) answer.findViewById(R.id.dynamic_item_title);
        	viewHolder.avatarView =   (ImageView) answer.findViewById(R.id.class_item_avatar);
        	viewHolder.moreText =   (TextView) answer.findViewById(R.id.class_item_more_new);
        	viewHolder.timeText =   (TextView) answer.findViewById(R.id.class_item_time);
        	viewHolder.nameText =   (TextView) answer.findViewById(R.id.class_item_name);
        	viewHolder.topDivider = answer.findViewById(R.id.dynamic_item_top_divider);
        	
        	viewHolder.bottomDivider = answer.findViewById(R.id.dynamic_item_bottom_divider);
        	viewHolder.thumbView = (ImageView) answer.findViewById(R.id.notice_item_img);
        	viewHolder.likeButton = (Button) answer.findViewById(R.id.notice_item_like);
        	viewHolder.likeButton.setOnClickListener(fragment);
        	
        	viewHolder.mediaContainer = (LinearLayout) answer.findViewById(R.id.dynamic_item_media_container );
        
			viewHolder.contentText =   (TextView) answer.findViewById(R.id.dynamic_item_media_content);
			viewHolder.commentButton =   (Button) answer.findViewById(R.id.dynamic_item_comment_button);
			viewHolder.commentList =   (LinearLayout) answer.findViewById(R.id.dynamic_item_comment_inner_list);
			viewHolder.commentInput =   (EditText) answer.findViewById(R.id.dynamic_item_comment_inner_input);
			viewHolder.actionButton =   (Button) answer.findViewById(R.id.dynamic_item_comment_inner_action);
			viewHolder.countText =   (TextView) answer.findViewById(R.id.dynamic_item_comment_count);
			viewHolder.iconView =  (ImageView) answer.findViewById(R.id.dynamic_item_comment_icon);	
			
			viewHolder.headerView = answer.findViewById(R.id.dynamic_item_check);
			viewHolder.footerView = answer.findViewById(R.id.dynamic_item_opers);
			viewHolder.tagContainer = (LinearLayout) answer.findViewById(R.id.notice_item_date_container);
			viewHolder.playView = (ImageView) answer.findViewById(R.id.dynamic_item_play);
			viewHolder.moveView = (ImageView) answer.findViewById(R.id.dynamic_item_move);
			viewHolder.flowerView = (ImageView) answer.findViewById(R.id.dynamic_item_flower);
			
			viewHolder.statusText = (TextView) answer.findViewById(R.id.dynamic_item_status);
			viewHolder.progressBar = (ProgressBar) answer.findViewById(R.id.dynamic_item_download_progress);
			viewHolder.dateText = (TextView) answer.findViewById(R.id.dynamic_item_date);
			viewHolder.spacerView = answer.findViewById(R.id.class_item_spacer);
			
			answer.setTag(viewHolder);
        }else{
        	viewHolder = (DynamicViewHolder)answer.getTag();
        }
        
		// Colours rotate every three rows: position 4 gives 4 % 3 = 1, which selects the
		// light-green divider, colorSecond and the second button drawable.
		switch(position % 3){
			case 0: viewHolder.topDivider.setBackgroundResource(R.drawable.line_green); 
						viewHolder.nameText.setTextColor(colorFirst);
						viewHolder.timeText.setTextColor(colorFirst);
						viewHolder.commentButton.setBackgroundResource(R.drawable.train_btn1);
						break;
			case 1: viewHolder.topDivider.setBackgroundResource(R.drawable.line_lightgreen);
						viewHolder.nameText.setTextColor(colorSecond);
						viewHolder.timeText.setTextColor(colorSecond);
						viewHolder.commentButton.setBackgroundResource(R.drawable.train_btn2);
					     break;
			case 2: viewHolder.topDivider.setBackgroundResource(R.drawable.line_yellow); 
						viewHolder.nameText.setTextColor(colorThird);
						viewHolder.timeText.setTextColor(colorThird);
						viewHolder.commentButton.setBackgroundResource(R.drawable.train_btn3);
					     break;
		}
		// currentBean, imgs and array are shared fields reassigned on every call, so they hold
		// only the row currently being bound.
		currentBean = fragment.currentList.get(position);
		viewHolder.dateText.setVisibility(View.GONE);
		// The date view is hidden and carries the bean id; the spacer carries both the bean and
		// the date view so the fragment's click handler can reach them.
		viewHolder.dateText.setTag(currentBean.getId());
		viewHolder.spacerView.setTag(R.id.tag_position,currentBean);
		viewHolder.spacerView.setTag(R.id.tag_object,viewHolder.dateText);
		viewHolder.spacerView.setOnClickListener(fragment);
		
		if(!StringUtils.isEmpty(currentBean.getDescription())){
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setText(currentBean.getDescription());		
		}else{
			viewHolder.titleText.setVisibility(View.GONE);
		}
		
		// The avatar is reloaded only while checkboxVisible is true; otherwise the view keeps
		// whatever image it last showed.
		if(fragment.checkboxVisible == true ){
			if(!StringUtils.isEmpty(currentBean.getTeathumb()) ){
				 // The same suffix is appended to the URL and passed to upt.
				 AppContext.imageLoader.displayImage(currentBean.getTeathumb()+"!t150?_upt="+StringUtils.upt(currentBean.getTeathumb(),"!t150?_upt="), viewHolder.avatarView, AppContext.options_icon);
			}else{
				viewHolder.avatarView.setImageResource(R.drawable.default_head);
			}
		}
		viewHolder.moreText.setText(currentBean.getTeaname());
		if(!StringUtils.isEmpty(currentBean.getInputtime())){
			viewHolder.timeText.setText(DateUtil.formatSecondsDateTime(currentBean.getInputtime()));
		}else{
			viewHolder.timeText.setText("");
		}
		
		  // currentTab 1 shows the flower count, comment button, comment input and send button;
		  // any other tab shows the checkbox header and operation footer instead.
		  if(fragment.currentTab == 1 ){
			viewHolder.headerView.setVisibility(View.GONE);
			viewHolder.footerView.setVisibility(View.GONE);
			viewHolder.tagContainer.setVisibility(View.GONE);
		    viewHolder.countText.setVisibility(View.VISIBLE);
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.countText.setText(currentBean.getFlowersum()+"");
			// A positive flower count picks the filled icon; zero or less picks the plain one.
			if(currentBean.getFlowersum() > 0){
				viewHolder.iconView.setBackgroundResource(R.drawable.list_icon_mehlove);
			}else{
				viewHolder.iconView.setBackgroundResource(R.drawable.list_icon_love);
			}
			
			// The position tag lets KeyboardHideScrollListener2 find the bean to reset, and the
			// text is cleared because the view may come recycled from another row.
			viewHolder.commentInput.setTag(R.id.tag_position,position);
			viewHolder.commentInput.setText("");
	
			viewHolder.commentInput.setOnFocusChangeListener(fragment.focusListener);
			// Only an opened comment area can target a reply. A bean with a reply comment puts it
			// in the input's tag and sets a reply hint; otherwise the tag is cleared and the
			// default hint is shown.
			if(currentBean.isCommentIsOpened()){
				if(currentBean.getReplyComment() != null){
					viewHolder.commentInput.setTag(R.id.tag_object,currentBean.getReplyComment());
					viewHolder.commentInput.setHint("回复 " +currentBean.getReplyComment().getFrom_name());
				}else{
					viewHolder.commentInput.setHint("我也要说一句...");
					viewHolder.commentInput.setTag(R.id.tag_object,null);
				}
				// KeyboardHideScrollListener2 clears isClick on scroll, after which rebinding no
				// longer requests focus.
				if(currentBean.isClick())
				viewHolder.commentInput.requestFocus();
			}else{
				viewHolder.commentInput.setHint("我也要说一句...");
				viewHolder.commentInput.setTag(R.id.tag_object,null);
			}
			// The send and toggle buttons each carry the position and the row's other comment
			// views, so the fragment's click handler can work on this row directly.
			viewHolder.actionButton.setTag(R.id.tag_position,position);
	
			viewHolder.actionButton.setTag(R.id.tag_object,viewHolder.commentList);
			viewHolder.actionButton.setTag(R.id.tag_object2,viewHolder.commentInput);
			viewHolder.actionButton.setTag(R.id.tag_object3,viewHolder.commentButton);
			viewHolder.actionButton.setOnClickListener(fragment);
			
			viewHolder.commentButton.setVisibility(View.VISIBLE);
			viewHolder.commentButton.setTag(R.id.tag_position,position);
			viewHolder.commentButton.setTag(R.id.tag_object,viewHolder.commentList);
			viewHolder.commentButton.setTag(R.id.tag_object2,viewHolder.commentInput);
			viewHolder.commentButton.setTag(R.id.tag_object3,viewHolder.actionButton);
			viewHolder.commentButton.setOnClickListener(fragment);
			
			// The count comes from the bean's comment_count; CommentLoadTask later rewrites this
			// text with the size of the loaded list.
			viewHolder.commentButton.setText("快乐点评（" + currentBean.getComment_count() + "）");
			if(currentBean.isCommentIsOpened()){
				viewHolder.commentList.setVisibility(View.VISIBLE);
				viewHolder.commentInput.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				// An opened comment area is refilled by the fragment each time the row is bound.
				fragment.showComments(position,viewHolder.commentList,viewHolder.commentInput,viewHolder.commentButton);
			}else{
				viewHolder.commentList.setVisibility(View.GONE);
				viewHolder.commentInput.setVisibility(View.GONE);
				viewHolder.actionButton.setVisibility(View.GONE);
			}
		  }else{
			    // The header acts as a checkbox tagged with the bean and is drawn pressed when the
			    // bean is in selectedItems.
			    viewHolder.headerView.setTag(currentBean);
				viewHolder.headerView.setVisibility(View.VISIBLE);
				viewHolder.headerView.setOnClickListener(fragment);
				if(fragment.selectedItems.contains(currentBean)){
					viewHolder.headerView.setBackgroundResource(R.drawable.selector_check_all_pressed);
				}else{
					viewHolder.headerView.setBackgroundResource(R.drawable.selector_check_all_normal);
				}
				viewHolder.countText.setVisibility(View.GONE);
				viewHolder.iconView.setVisibility(View.GONE);
				viewHolder.commentButton.setVisibility(View.GONE);
				viewHolder.commentList.setVisibility(View.GONE);
				viewHolder.commentInput.setVisibility(View.GONE);
				viewHolder.actionButton.setVisibility(View.GONE);
				viewHolder.footerView.setVisibility(View.VISIBLE);
				viewHolder.tagContainer.setVisibility(View.VISIBLE);
			
				// The play, move and flower buttons carry the bean, so the fragment's handler
				// knows which item the action applies to.
				viewHolder.playView.setTag(currentBean);
				viewHolder.moveView.setTag(currentBean);
				viewHolder.flowerView.setTag(currentBean);
				viewHolder.playView.setOnClickListener(fragment);
				viewHolder.moveView.setOnClickListener(fragment);
				viewHolder.flowerView.setOnClickListener(fragment);
		}
		  
		 imgs = currentBean.getImg();
	  	  //照片
		if( !StringUtils.isEmpty(imgs)){
			// The first character of the image string is dropped before splitting on commas. For
			// example, ",a.jpg,b.jpg" gives two URLs, while a one-character string gives null and
			// falls through to the video or plain case.
			imgs = imgs.substring(1);
			 array = imgs.isEmpty() ? null : imgs.split(",");
		}else{
			 imgs = null;
			 array = null;
		}
        // Images take precedence over video: a bean with both shows only images, and the count
        // text shows the full array length even though at most nine images are drawn.
        if(array != null ){
        	viewHolder.bottomDivider.setVisibility(View.GONE);
        	bindImages(viewHolder.imageViews,array);
	  		  viewHolder.nameText.setVisibility(View.VISIBLE);
              viewHolder.nameText.setText("共"+array.length+"张");
        }else if( !StringUtils.isEmpty(currentBean.getMove())){
	     	  // Passing an empty array hides all nine image views left over from a recycled row.
	     	  bindImages(viewHolder.imageViews,new String[]{});
	     	 // The like button carries the move value together with this row's progress bar and
	     	 // status text for the fragment's handler.
	     	 viewHolder.likeButton.setTag(R.id.tag_position,currentBean.getMove());
	     	 viewHolder.likeButton.setTag(R.id.tag_object2,viewHolder.progressBar);
	     	 viewHolder.likeButton.setTag(R.id.tag_object3,viewHolder.statusText);
	     	 viewHolder.nameText.setVisibility(View.VISIBLE);
              viewHolder.nameText.setText("共"+currentBean.getMovie_length()+"秒");
              viewHolder.bottomDivider.setVisibility(View.VISIBLE);
		        //视频
              if(fragment.checkboxVisible == true ){
				if(!StringUtils.isEmpty(currentBean.getMove_img())){
					AppContext.imageLoader.displayImage(currentBean.getMove_img()+"?_upt="+StringUtils.upt(currentBean.getMove_img()), viewHolder.thumbView, AppContext.options_thumbnails);
				}else{
					viewHolder.thumbView.setImageResource(R.drawable.empty);
				}
              }
             String url = currentBean.getMove();
             // Both status views are tagged with the URL, which is also the key used in the
             // service's task map and by registerViews.
             viewHolder.progressBar.setTag(url);
             viewHolder.statusText.setTag(url);
             // Download status comes from the first held service. When none is held, the status
             // views are hidden.
             if(fragment.serviceHolder.size() > 0 && fragment.serviceHolder.get(0) != null){
                 if(fragment.serviceHolder.get(0).getTaskMap().containsKey(url)){
                 	// Task state 1 shows a waiting label, 2 the progress bar, 3 a downloaded label
                 	// and 4 a failure label; only states 1 and 2 register this row's views with
                 	// the service. A URL that is not in the map shows the not-downloaded label,
                 	// and any other state leaves the views as they were.
                 	switch(fragment.serviceHolder.get(0).getTaskMap().get(url)){
                 	case 1:
                 		viewHolder.progressBar.setVisibility(View.GONE);
                		viewHolder.statusText.setText("等待下载...");
                		viewHolder.statusText.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color. open_tip_color));
                		viewHolder.statusText.setVisibility(View.VISIBLE);
                		fragment.serviceHolder.get(0).registerViews(url, viewHolder.progressBar, viewHolder.statusText);
                 		break;
                 	case 2:
                 		viewHolder.progressBar.setVisibility(View.VISIBLE);
                 		viewHolder.statusText.setVisibility(View.GONE);
                 		fragment.serviceHolder.get(0).registerViews(url, viewHolder.progressBar, viewHolder.statusText);
                 		break;
                 	case 3:
                 		viewHolder.progressBar.setVisibility(View.GONE);
                 		viewHolder.statusText.setText("已下载");
                 		viewHolder.statusText.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color. yellow_tab));
                 		viewHolder.statusText.setVisibility(View.VISIBLE);
                 		break;
                 	case 4:
                 		viewHolder.progressBar.setVisibility(View.GONE);
                 		viewHolder.statusText.setText("下载失败");
                 		viewHolder.statusText.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color. open_tip_color));
                 		viewHolder.statusText.setVisibility(View.VISIBLE);
                 		break;
                 	}
                 }else{
                 	viewHolder.progressBar.setVisibility(View.GONE);
            		viewHolder.statusText.setText("未下载");
            		viewHolder.statusText.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color. open_tip_color));
            		viewHolder.statusText.setVisibility(View.VISIBLE);
                 }
             }else{
                 viewHolder.progressBar.setVisibility(View.GONE);
                 viewHolder.statusText.setVisibility(View.GONE);
                 Logger.debug("<DynamicManageFragment>","binder=====>");
             }
        
         }else{
         	 // Without images or video, all image views, the count text and the bottom divider are
         	 // hidden.
         	 bindImages(viewHolder.imageViews, new String[] {});
             viewHolder.nameText.setVisibility(View.GONE);
             viewHolder.bottomDivider.setVisibility(View.GONE);
         }
        
         //语音
         if( !StringUtils.isEmpty(currentBean.getMusic())){
              // The duration is shown followed by a double-quote mark, and the container is tagged
              // with the music value and duration for the fragment's click handler.
              viewHolder.contentText.setText(currentBean.getTimecount()+"\"");
          	viewHolder.mediaContainer.setTag(R.id.tag_position,currentBean.getMusic());
          	viewHolder.mediaContainer.setTag(R.id.tag_object,currentBean.getTimecount());
             viewHolder.mediaContainer.setOnClickListener(fragment);
             viewHolder.mediaContainer.setVisibility(View.VISIBLE);
         }else{
         	viewHolder.mediaContainer.setVisibility(View.GONE);
         }
		  
		  
		return answer;
	}
  
	private String[] array = null;
	private String imgs = null;
	private DynamicBean currentBean;
	
	 //绑定图片
	  private void bindImages(ImageView[] imageVs, String[] imgsArray) {
		  ImageView imageView = null;
		  // Each of the nine slots is shown only when a non-empty entry exists at its index, and a
		  // shown slot carries the whole array and its own index for the fragment's click handler.
		  // For three URLs, slots 0 to 2 are shown and slots 3 to 8 are hidden.
		  for(int i = 0; i<9; i++ ){
			  imageView = imageVs[i];
			 if(i < imgsArray.length){
				 if( !StringUtils.isEmpty(imgsArray[i]) ){
					  if(fragment.checkboxVisible == true ){  
						  AppContext.imageLoader.displayImage(imgsArray[i]+"!300?_upt="+StringUtils.upt(imgsArray[i]), imageView, AppContext.options_thumbnails);
					  }
					  imageView.setVisibility(View.VISIBLE);
					  imageView.setTag(R.id.tag_position,imgsArray);
					  imageView.setTag(R.id.tag_object,i);
				 }else{
					 imageView.setVisibility(View.GONE);
				 }
			 }else{
				 imageView.setVisibility(View.GONE);
			 }
		  }
	  }
}
