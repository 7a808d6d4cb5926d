/*
 * Binds each dynamic post in the fragment's dynamics list to a recycled row view, using a
 * DynamicViewHolder2 cached in the view's tag. Each bind colors the row by position modulo 3,
 * fills in author, time and flower count, and sets up the comment input and comment list. It then
 * shows a photo grid, a video panel with its download status, or neither, plus an optional voice
 * clip. Clickable views carry their data in tags keyed by resource ids and forward clicks to the
 * fragment, which reads those tags back. The constructor needs the fragment's listView to exist
 * already.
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

final class DynamicListAdapter2 extends LoadMoreAdapter
{
    /**
     * The owner of the data list, the click and focus listeners and the download services, all
     * read on every bind.
     */
    final LookDynamicFragment fragment;
    /**
     * Text colors for rows whose position modulo 3 is 0, 1 and 2.
     */
    private int                   colorRow0;
    private int                   colorRow1;
    private int                   colorRow2;
    /**
     * Scratch state for the row being bound. It is overwritten on each bind and means nothing
     * between calls.
     */
    private DynamicBean           item;
    private String                imgPaths;
    private String[]              imgArray;
    
    public DynamicListAdapter2(LookDynamicFragment owner)
    {
        colorRow0 = -11086099;
        colorRow1 = -7088877;
        colorRow2 = -614627;
    	fragment = owner;

        // Image loading pauses during scroll or fling according to the AppContext flags, while
        // scroll state changes are still passed on to AdapterScrollListener.
        final AdapterScrollListener scroller = new AdapterScrollListener(this);
        fragment.listView.setOnScrollListener(new PauseOnScrollListener(AppContext.imageLoader, AppContext.pauseOnScroll, AppContext.pauseOnFling, scroller));
        
    }
    
    @Override
    public final int getDataCount()
    {
        // A null list counts as empty instead of throwing.
        return (fragment.dynamics != null) ? fragment.dynamics.size() : 0;
    }

    @Override
    public final View newItemView(final int position, View convertView, final ViewGroup parent)
    {
        DynamicViewHolder2 holder = null;
        // Row views are created once and reused. The holder keeps the view references, so later
        // binds skip findViewById.
        if (convertView == null)
        {
            // Inflating with a null parent means the layout's root layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_list_item_new, null);
            holder = new DynamicViewHolder2(fragment);
            (holder.photos = new ImageView[9])[0] = (ImageView)convertView.findViewById(R.id.iv_dynamic_1);
            holder.photos[1] = (ImageView)convertView.findViewById(R.id.iv_dynamic_2);
            holder.photos[2] = (ImageView)convertView.findViewById(R.id.iv_dynamic_3);
            holder.photos[3] = (ImageView)convertView.findViewById(R.id.iv_dynamic_4);
            holder.photos[4] = (ImageView)convertView.findViewById(R.id.iv_dynamic_5);
            holder.photos[5] = (ImageView)convertView.findViewById(R.id.iv_dynamic_6);
            holder.photos[6] = (ImageView)convertView.findViewById(R.id.iv_dynamic_7);
            holder.photos[7] = (ImageView)convertView.findViewById(R.id.iv_dynamic_8);
            holder.photos[8] = (ImageView)convertView.findViewById(R.id.iv_dynamic_9);
            // Photo clicks go to the fragment, which reads the path array and index that
            // loadImages puts in the tags.
            for (final ImageView image : holder.photos)
                image.setOnClickListener(fragment);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_child_name);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_teacher_icon);
            holder.viewCountView = (TextView)convertView.findViewById(R.id.tv_teacher_name);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_dynamic_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_dynamic_content);
            holder.likeArea = convertView.findViewById(R.id.ll_dynamic_image_bg);
            holder.commentArea = convertView.findViewById(R.id.rl_dynamic_movie_bg);
            holder.likeIcon = (ImageView)convertView.findViewById(R.id.iv_dynamic_movie);
            (holder.likeButton = (Button)convertView.findViewById(R.id.tv_dynamic_movie_btn)).setOnClickListener(fragment);
            holder.commentRow = (LinearLayout)convertView.findViewById(R.id.ll_dynamic_audio);
            holder.commentCountView = (TextView)convertView.findViewById(R.id.tv_dynamic_audio_len);
            holder.commentButton = (Button)convertView.findViewById(R.id.outer_comment_btn);
            holder.photoRow = (LinearLayout)convertView.findViewById(R.id.show_photo_ll);
            holder.inputField = (EditText)convertView.findViewById(R.id.comment_ed);
            holder.sendButton = (Button)convertView.findViewById(R.id.comment_btn);
            holder.praiseCountView = (TextView)convertView.findViewById(R.id.play_count);
            holder.commentIcon = (ImageView)convertView.findViewById(R.id.play_icon);
            holder.shareArea = convertView.findViewById(R.id.share);
            holder.moreArea = convertView.findViewById(R.id.more);
            holder.actionRow = (LinearLayout)convertView.findViewById(R.id.xinfang_app_item_bottom_container);
            holder.shareIcon = (ImageView)convertView.findViewById(R.id.ib_xinfang_share);
            holder.moreIcon = (ImageView)convertView.findViewById(R.id.ib_more);
            holder.playIcon = (ImageView)convertView.findViewById(R.id.ib_xinfang_collect);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_dynamic_desc);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.lesson_plan_list_pb);
            convertView.setTag(holder);
        }
        else
            holder = (DynamicViewHolder2)convertView.getTag();

        // Example: position 4 gives 4 % 3 = 1, so the row gets the second background, text color
        // and comment button background.
        switch (position % 3)
        {
            case 0:
                holder.likeArea.setBackgroundResource(R.drawable.bg_dynamic_row_0);
                holder.contentView.setTextColor(colorRow0);
                holder.timeView.setTextColor(colorRow0);
                holder.commentButton.setBackgroundResource(R.drawable.btn_comment_bg_1);
                break;
            case 1:
                holder.likeArea.setBackgroundResource(R.drawable.bg_dynamic_row_1);
                holder.contentView.setTextColor(colorRow1);
                holder.timeView.setTextColor(colorRow1);
                holder.commentButton.setBackgroundResource(R.drawable.btn_comment_bg_2);
                break;
            case 2:
                holder.likeArea.setBackgroundResource(R.drawable.bg_dynamic_row_2);
                holder.contentView.setTextColor(colorRow2);
                holder.timeView.setTextColor(colorRow2);
                holder.commentButton.setBackgroundResource(R.drawable.btn_comment_bg_3);
                break;
        }

        // The index is used directly, so position must be below getDataCount.
        item = fragment.dynamics.get(position);
        if (!StringUtils.isEmpty(item.getDescription()))
        {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.getDescription());
        }
        else
            holder.nameView.setVisibility(View.GONE);
        
        // The ?_upt= value from StringUtils.upt becomes part of the URL, and so part of the
        // image loader's cache key.
        if (!StringUtils.isEmpty(item.getTeathumb()))
            AppContext.imageLoader.displayImage(item.getTeathumb() + "?_upt=" + StringUtils.upt(item.getTeathumb()), holder.avatarView, AppContext.options_icon);
        else
            holder.avatarView.setImageResource(R.drawable.defaultavatar);
        holder.viewCountView.setText(item.getTeaname());
        
        if (!StringUtils.isEmpty(item.getInputtime()))
            holder.timeView.setText(DateUtil.formatSecondsDateTime(item.getInputtime()));
        else
            holder.timeView.setText("");
		  
		// Share, more and the action row are hidden on every bind, and the flower count and its
		// icon are shown on every bind, so a recycled row keeps none of the previous row's state
		// here.
		holder.shareArea.setVisibility(View.GONE);
		holder.moreArea.setVisibility(View.GONE);
		holder.actionRow.setVisibility(View.GONE);
		holder.praiseCountView.setVisibility(View.VISIBLE);
		holder.commentIcon.setVisibility(View.VISIBLE);
		holder.praiseCountView.setText(item.getFlowersum() + "");
		
		// The icon drawable only distinguishes a zero flower count from a positive one.
		if (item.getFlowersum() > 0)
		    holder.commentIcon.setBackgroundResource(R.drawable.home_y_03);
		else
		    holder.commentIcon.setBackgroundResource(R.drawable.home_c_03);
		
	    // The row position travels in the input's id_show_edit tag, where AdapterScrollListener
	    // reads it. The text is cleared because a recycled view may still hold text typed for
	    // another row.
	    holder.inputField.setTag(R.id.id_show_edit, position);
	    holder.inputField.setText("");
	    holder.inputField.setOnFocusChangeListener(fragment.focusListener);
	    
		// With comments open, a pending reply target goes into the commentlayout tag and its
		// sender name into the hint; otherwise the tag is cleared. Focus is requested only when
		// the post's click flag is set.
		if (item.isCommentIsOpened())
		{
		    if (item.getReplyComment() != null)
		    {
			    holder.inputField.setTag(R.id.commentlayout, item.getReplyComment());
			    holder.inputField.setHint("\u56de\u590d " + item.getReplyComment().getFrom_name());
		    }
		    else
		    {
			    holder.inputField.setHint("\u6211\u4e5f\u8981\u8bf4\u4e00\u53e5...");
			    holder.inputField.setTag(R.id.commentlayout, null);
		    }
		    if (item.isClick())
		        holder.inputField.requestFocus();
		}
		else
		{
			holder.inputField.setHint("\u6211\u4e5f\u8981\u8bf4\u4e00\u53e5...");
			holder.inputField.setTag(R.id.commentlayout, null);
		}
		
		// The send and comment buttons each carry the position, the comment container, the input
		// and the other button in tags, so the fragment's click handler can act on this row alone.
		holder.sendButton.setTag(R.id.id_show_edit, position);
		holder.sendButton.setTag(R.id.commentlayout, holder.photoRow);
		holder.sendButton.setTag(R.id.edit, holder.inputField);
		holder.sendButton.setTag(R.id.btn_comment, holder.commentButton);
        holder.sendButton.setOnClickListener(fragment);
        
		holder.commentButton.setVisibility(View.VISIBLE);
		holder.commentButton.setTag(R.id.id_show_edit, position);
		holder.commentButton.setTag(R.id.commentlayout, holder.photoRow);
		holder.commentButton.setTag(R.id.edit, holder.inputField);
		holder.commentButton.setTag(R.id.btn_comment, holder.sendButton);
        holder.commentButton.setOnClickListener(fragment);
        // The count comes from comment_count. CommentLoadTask2 later replaces this text with the
        // size of a freshly loaded list.
        holder.commentButton.setText("\u5feb\u4e50\u70b9\u8bc4\uff08" + item.getComment_count() + "\uff09");
        
		// Open comments are redrawn through the fragment on each bind. Closed comments hide the
		// container, the input and the send button.
		if (item.isCommentIsOpened())
		{
		    holder.photoRow.setVisibility(View.VISIBLE);
		    holder.inputField.setVisibility(View.VISIBLE);
		    holder.sendButton.setVisibility(View.VISIBLE);
		    fragment.showComments(position, holder.photoRow, holder.inputField, holder.commentButton);
		}
		else
		{
		    holder.photoRow.setVisibility(View.GONE);
		    holder.inputField.setVisibility(View.GONE);
		    holder.sendButton.setVisibility(View.GONE);
		}
		
        // the image list starts with a separator character, which is skipped
        imgPaths = item.getImg();
        if (!StringUtils.isEmpty(imgPaths))
        {
            // Example: ",a.jpg,b.jpg" becomes "a.jpg,b.jpg" and then two paths. A value holding
            // only the separator yields no paths.
            imgPaths = imgPaths.substring(1);
            imgArray = imgPaths.isEmpty() ? null : imgPaths.split(",");
        }
        else
        {
            imgPaths = null;
            imgArray = null;
        }
        
        // Photos take priority: when any path exists, the video panel is hidden even if a video is
        // set, and the content line shows the photo count.
        if (imgArray != null)
        {
        	holder.commentArea.setVisibility(View.GONE);
            loadImages(holder.photos, imgArray);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText("\u5171" + imgArray.length + "\u5f20");
        }
        else if (!StringUtils.isEmpty(item.getMove()))
        {
            // An empty array hides all nine photo views that a recycled row may still show.
            loadImages(holder.photos, new String[0]);
            // The play button carries the video key, the progress bar and the status text view for
            // the fragment's click handler.
            holder.likeButton.setTag(R.id.id_show_edit, item.getMove());
            holder.likeButton.setTag(R.id.edit, holder.progressBar);
            holder.likeButton.setTag(R.id.btn_comment, holder.titleView);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText("\u5171" + item.getMovie_length() + "\u79d2");
            holder.commentArea.setVisibility(View.VISIBLE);
        	if (!StringUtils.isEmpty(item.getMove_img()))
        		AppContext.imageLoader.displayImage(item.getMove_img() + "?_upt=" + StringUtils.upt(item.getMove_img()), holder.likeIcon, AppContext.options_thumbnails);
        	else
    		    holder.likeIcon.setImageResource(R.drawable.default_video_icon);
  	  
        	// The video value is the download key. It tags both status views and is looked up in
        	// the service's task map.
        	final String key = item.getMove();
    		holder.progressBar.setTag(key);
    		holder.titleView.setTag(key);
            // Status is read only from the first service's task map. With no service present, the
            // status views are hidden.
            if (fragment.services.size() > 0 && fragment.services.get(0) != null)
            {
                // download states: 1 waiting, 2 downloading, 3 finished, 4 failed
                if (fragment.services.get(0).getTaskMap().containsKey(key))
                	switch (fragment.services.get(0).getTaskMap().get(key))
                	{
                		case 1:
                			holder.progressBar.setVisibility(View.GONE);
                			holder.titleView.setText("\u7b49\u5f85\u4e0b\u8f7d...");
                			holder.titleView.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color.wisdom_classroom_bottom_bg_color));
                			holder.titleView.setVisibility(View.VISIBLE);
                			// Only the waiting and downloading states register this row's views
                			// with the service. The finished and failed states just set fixed text
                			// and a background.
                			fragment.services.get(0).registerViews(key, holder.progressBar, holder.titleView);
                			break;
                		case 2:
                			holder.progressBar.setVisibility(View.VISIBLE);
                			holder.titleView.setVisibility(View.GONE);
                			fragment.services.get(0).registerViews(key, holder.progressBar, holder.titleView);
                			break;
                		case 3:
                		    holder.progressBar.setVisibility(View.GONE);
                		    holder.titleView.setText("\u5df2\u4e0b\u8f7d");
                		    holder.titleView.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color.title_audit_bg));
                		    holder.titleView.setVisibility(View.VISIBLE);
                		    break;
                		case 4:
                		    holder.progressBar.setVisibility(View.GONE);
                		    holder.titleView.setText("\u4e0b\u8f7d\u5931\u8d25");
                		    holder.titleView.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color.wisdom_classroom_bottom_bg_color));
                		    holder.titleView.setVisibility(View.VISIBLE);
                	}
                else
                {
                    // A key absent from the task map gets its own label, on the same background
                    // color as the waiting and failed states.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.titleView.setText("\u672a\u4e0b\u8f7d");
                    holder.titleView.setBackgroundColor(fragment.hostActivity.getResources().getColor(R.color.wisdom_classroom_bottom_bg_color));
                    holder.titleView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                holder.progressBar.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                Logger.info("<LookDynamicFragment>", "binder=====>");
            }
        }
        else
        {
        	loadImages(holder.photos, new String[0]);
        	
    	  	holder.contentView.setVisibility(View.GONE);
    	  	holder.commentArea.setVisibility(View.GONE);
        }
        
    	// A voice clip shows its duration followed by a double quote mark. The clip path and
    	// duration are stored on the row for the fragment's click handler.
    	if (!StringUtils.isEmpty(item.getMusic()))
    	{
    		holder.commentCountView.setText(item.getTimecount() + "\"");
    		holder.commentRow.setTag(R.id.id_show_edit, item.getMusic());
    		holder.commentRow.setTag(R.id.commentlayout, item.getTimecount());
    		holder.commentRow.setOnClickListener(fragment);
    		
    		holder.commentRow.setVisibility(View.VISIBLE);
    	}
    	else
    		holder.commentRow.setVisibility(View.GONE);
        return convertView;
    }
    
    /**
     * Fills the nine photo slots from imagePaths. Slot i shows path i when that path exists and is
     * non-empty, and every other slot is hidden. Each shown view carries the whole path array and
     * its own index. Example: three non-empty paths fill slots 0 to 2 and hide slots 3 to 8.
     */
    private static void loadImages(final ImageView[] photos, final String[] imagePaths)
    {
        // photos must have at least nine entries, and paths beyond the ninth are never shown.
        for (int i = 0; i < 9; ++i)
        {
        	final ImageView view = photos[i];
            if (i < imagePaths.length)
            {
                if (!StringUtils.isEmpty(imagePaths[i]))
            	{
                    // Example: "a.jpg" loads "a.jpg!300?_upt=" followed by upt's value.
                    AppContext.imageLoader.displayImage(imagePaths[i] + "!300?_upt=" + StringUtils.upt(imagePaths[i]), view, AppContext.options_thumbnails);
                    view.setVisibility(View.VISIBLE);
                    view.setTag(R.id.id_show_edit, imagePaths);
                    view.setTag(R.id.commentlayout, i);
            	}
                else
                	view.setVisibility(View.GONE);
            }
            else
            	view.setVisibility(View.GONE);
        }
    }
}
