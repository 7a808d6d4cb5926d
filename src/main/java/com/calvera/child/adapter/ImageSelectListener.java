/*
 * Handles a tap on an image grid row. It reads the path and check-icon tags set by
 * ImageGridAdapter2.getView, then either removes a missing file from the media store or toggles
 * the path in the shared selection, capped at nine.
 */
package com.calvera.child.adapter;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.calvera.child.R;
import com.calvera.child.util.ToastUtil;

import java.io.File;

final class ImageSelectListener implements View.OnClickListener{

	final ImageGridAdapter2 owner;
	
	ImageSelectListener(ImageGridAdapter2 owner){
		super();
		this.owner = owner;
	}
	public final void onClick(View view) {
		Object tag = view.getTag(R.id.tag_second);
		Object tag2 = view.getTag(R.id.tag_three);
		
		// Rows without both tags are ignored.
		if((tag != null) && (tag instanceof String) && (tag2 != null) && (tag2 instanceof ImageView)){
		
			String str = (String)tag;
			ImageView checkIcon = (ImageView)tag2;
			
			if (!new File(str).exists()) {
				ToastUtil.showToastMessage(this.owner.activity,"该图片不存在，可能已被删除~");
				try {
		            ContentResolver mContentResolver = this.owner.activity.getApplicationContext().getContentResolver();
		            // Deletes the media-store rows whose DATA column equals the path, so later
		            // media-store queries no longer list the missing file; any failure is only
		            // printed.
		            mContentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		            		MediaStore.Images.Media.DATA + "=?", new String[] {str});
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			} else {
			
				if (this.owner.selected.contains(str)) {
					this.owner.selected.remove(str);
					checkIcon.setVisibility(View.GONE);
				} else if(this.owner.selected.size()>= 9){
					ToastUtil.showShortToast(this.owner.activity, "您已经有9张照片啦~");
				} else {
					this.owner.selected.add(str);
					checkIcon.setVisibility(View.VISIBLE);
				}
				
				// The hint is refreshed on every toggle, including when nothing is selected. E.g. 3
				// selected shows 6 remaining.
				this.owner.hintText.setText("还可以选：" + (9 - this.owner.selected.size()) + "张照片");
			}
		}
	}

}
