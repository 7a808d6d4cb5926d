/*
 * Plays the voice clip of a right-side chat row. It reads the label, icon and progress bar as
 * children 0, 1 and 2 of the tapped layout, plus the path and duration tags MessageAdapter set,
 * and hands them all to voicePlayer.playVoice.
 */
package com.calvera.child.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvera.child.R;

final class SecondVoiceClickListener implements View.OnClickListener{

	final MessageAdapter adapter;
	
	SecondVoiceClickListener(MessageAdapter adapter){
		super();
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		TextView textLabel = (TextView)((LinearLayout)v).getChildAt(0);
		ImageView icon = (ImageView)((LinearLayout)v).getChildAt(1);
		ProgressBar progress = (ProgressBar)((LinearLayout)v).getChildAt(2);
		
		Object tag= v.getTag(R.id.tag_first);
		Object time = v.getTag(R.id.tag_second);
		
		// Missing tags become an empty path and a zero duration.
		String path = (tag != null)?(String)tag:"";
		int v_time = (time != null)?((Integer)time).intValue():0;
		
		this.adapter.voicePlayer.playVoice(icon,progress,textLabel,path,v_time);
	}

}
