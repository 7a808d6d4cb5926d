/*
 * A pull-to-refresh header with states 0, 1 and 2, which drive an arrow, a progress bar, a hint
 * and optional sounds. Callers change its visible height while the list is pulled and call
 * setRefreshState as the state changes; a call with the current state does nothing. The sound pool
 * is created at construction, released on detach and recreated on a later attach. Sounds play only
 * when a stored preference switches voice on.
 */
package com.calvera.child.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.calvera.child.R;
import com.calvera.child.api.AppStorage;

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at 0, so a first call with 0 changes nothing.
	 */
	private int state = 0;

	private Animation rotateUp;

	private Animation rotateDown;

	/**
	 * Milliseconds each arrow flip takes.
	 */
	private final int rotateDuration = 180;

	private SoundPool soundPool;

	private int loadingSoundId;

	private int releaseSoundId;

	private int resetSoundId;

	/**
	 * Read once at construction, so a later change to the preference affects only headers built
	 * afterwards.
	 */
	private boolean voiceOpen;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		loadSounds(context);

		SharedPreferences pre = getContext().getSharedPreferences("ChildCloudTeacher", Context.MODE_PRIVATE);
		if (pre != null) {
			// The "" default means a missing preference leaves voice off; only the exact value
			// "on" turns it on.
			String switchVoice = pre.getString("switchVoice", "");
			if (switchVoice.equals("on")) {
				voiceOpen = true;
			}
		}

		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.vw_xlistview_header, null);
		addView(container, lp);
		// Bottom gravity keeps the container at the lower edge of this header as its height
		// changes.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		hintText.setTypeface(AppStorage.typeface);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Rotates about the image's centre; 0 to -180 flips the arrow, and rotateDown turns it
		// back.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		// Fill-after keeps the end angle once the animation stops, so the arrow stays flipped
		// until it is cleared or rotated back.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	private void loadSounds(Context context) {
		// At most 10 streams play at once, on the music stream; the three sounds load at priority
		// 1 and their ids are kept for playSound.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		loadingSoundId = soundPool.load(context, R.raw.valume_loading, 1);
		releaseSoundId = soundPool.load(context, R.raw.valume_release, 1);
		resetSoundId = soundPool.load(context, R.raw.valume_reset, 1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads only after a detach has released the pool; on the first attach the pool from the
		// constructor is still there.
		if (soundPool == null) {
			loadSounds(getContext());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (soundPool != null) {
			// Releasing frees the loaded sounds, and the null makes playSound do nothing until the
			// view is attached again.
			soundPool.release();
			soundPool = null;
		}
		super.onDetachedFromWindow();
	}

	public final void setRefreshState(int status) {
		// A call with the current state returns early, so sounds and animations run only on a
		// change.
		if (status == state)
			return;

		// State 2 swaps the arrow for the spinner; any other value shows the arrow and hides the
		// spinner.
		if (status == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (status) {
		case 0:
			System.out.println("下拉刷新");
			playSound(resetSoundId);
			// Coming back from 1 turns the arrow back down; coming from 2 only clears its
			// animation, so it shows unrotated.
			if (state == 1) {
				arrowImage.startAnimation(rotateDown);
			}
			if (state == 2) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;

		case 1:
			System.out.println("松开刷新数据");
			playSound(releaseSoundId);
			if (state != 1) {
				arrowImage.clearAnimation();
				// Clearing first makes the flip start from 0 degrees.
				arrowImage.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;

		case 2:
			System.out.println("正在加载…");
			playSound(loadingSoundId);
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;

		default:
			break;
		}

		// Any status is stored, even one outside 0 to 2; such values still toggle the arrow and
		// spinner above but set no text and play no sound.
		state = status;
	}

	private void playSound(int id) {
		if (voiceOpen && soundPool != null) {
			// Both volumes are 1, priority 0, no loop, and rate 2, which SoundPool plays at double
			// speed.
			soundPool.play(id, 1, 1, 0, 0, 2);
		}
	}

	public final void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so -20 collapses the header fully.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public final int getVisibleHeight() {
		// Returns the container's laid-out height, which can lag behind a height just set until
		// the next layout pass.
		return container.getHeight();
	}

}
