/*
 * Shows the current user's saved news items as either a drafts list or an outbox, chosen by the
 * isDrafts intent extra, and lets the user view photos, play voice or video, edit, delete and
 * resend them. loadData fills drafts from Send_BabyNewsDAO and binds a new DraftsAdapter, and
 * onActivityResult repeats that query after the editor returns. Resending sets an item's status to
 * 8 and passes it to SendBabyNewsService in an intent. Voice playback state (mediaPlayer,
 * playingIcon, playingMusic, isPlaying, countDownTimer) is shared across clicks and torn down by
 * stopPlayback, which onDestroy also calls.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.SendBabyNews;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SendBabyNewsUtils;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.calvera.child.common.ToastUtils;
import com.calvera.child.service.SendBabyNewsService;
import com.calvera.child.util.Logger;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 草稿箱列表界面
 */
public class DraftsTActivity extends BaseActivity {
	/**
	 * Picks both the query used to load the list (status 9 versus the other DAO query) and whether
	 * resent items are taken out of the list.
	 */
	private boolean isDrafts; // true=草稿箱 false=发件箱
	private ListView listView;
	/**
	 * Raw list of SendBabyNews, replaced on every load and never left null, because an empty list
	 * is put in its place.
	 */
	List drafts;
	BaseAdapter adapter;

	@Override
	protected final void initViews() {
		setContentView(R.layout.drafts_list);
		listView = (ListView) findViewById(R.id.lv_drafts_list);

		TextView title = (TextView) findViewById(R.id.title);
		// When the extra is missing, the screen opens in drafts mode.
		isDrafts = getIntent().getBooleanExtra("isDrafts", true);
		if (isDrafts) {
			title.setText("草稿箱");
		} else {
			title.setText("发件箱");
		}

		Button sendAll = (Button) findViewById(R.id.btn_right);
		sendAll.setText("发送全部");
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.ibtn_back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		// Each row view carries its SendBabyNews as its tag; a tag of any other type is ignored by
		// every case below.
		case R.id.draft_media:// 查看图片
			Object object = v.getTag();
			if (object != null && object instanceof SendBabyNews) {
				SendBabyNews sendBabyNews = (SendBabyNews) object;
				ArrayList<String> imgs = sendBabyNews.getImgs();
				if (imgs != null && imgs.size() > 0) {
					Intent intent = new Intent(DraftsTActivity.this, ViewPhotosActivity.class);
					intent.putStringArrayListExtra("photos", imgs);
					intent.putExtra("allowEdit", false);
					startActivity(intent);
				}
			}
			break;
		case R.id.draft_voice_layout:// 播放语音
			Object voiceIcon = v.getTag();
			if (voiceIcon != null && voiceIcon instanceof SendBabyNews) {
				SendBabyNews sendBabyNews = (SendBabyNews) voiceIcon;
				// Tapping the recording that is already playing only stops it; tapping a different
				// one stops the current player and falls through to start the new one.
				if (isPlaying) {
					stopPlayback();
					if (sendBabyNews.getMusic().equals(playingMusic)) {
						playingMusic = null;
						return;// 如果播放的相同录音则停止播放
					}
				}
				isPlaying = true;
				playingMusic = sendBabyNews.getMusic();
				// Any exception while setting up the player releases it, clears the playback state
				// and shows a toast, so a missing audio file leaves no half-built player behind.
				try {
					String dataSource = sendBabyNews.getMusic();
					int timeCount = sendBabyNews.getTimecount();
					playingIcon = (ImageView) v.findViewById(R.id.iv_voice_icon);
					TextView playTime = (TextView) v.findViewById(R.id.tv_play_time);
					playingIcon.setBackgroundResource(R.anim.play_voice);
					Logger.log("DraftsTActivity", "播放音频----->" + dataSource);
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(dataSource);
					// Preparation is asynchronous and returns at once; the listener registered
					// next receives the duration count and the time label for when the source is
					// ready.
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnPreparedListener(new DraftVoicePreparedListener(this, timeCount, playTime));
				} catch (Exception e) {
					e.printStackTrace();
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					// mediaPlayer is already null here, so this call only resets isPlaying, the
					// icon and the timer.
					stopPlayback();
					playingMusic = null;
					ToastUtils.showShortToast(this, "播放音频出错，可能该文件不存在");
				}
			}
			break;
		case R.id.draft_download_button://播放视频
			object = v.getTag();
			if (object != null && object instanceof SendBabyNews) {
				SendBabyNews sendBabyNews = (SendBabyNews) object;
				String url=sendBabyNews.getMove();
				//视频为空则不存在
				if(StringUtils.isEmpty(url)){
					ToastUtils.showShortToast(this, "该视频不存在~");
					return;//不处理
				}
				File video=new File(url);
				//判断是否存在
				if(video.exists()){
					Intent intent=new Intent(this, VideoPlayerActivityNew.class);
					intent.putExtra("videoUrl", sendBabyNews.getMove());
					startActivity(intent);
				}else{
					ToastUtils.showShortToast(this, "该视频不存在，可能已删除~");
				}
			}
			break;
		case R.id.draft_edit_button: // 编辑按钮
			object = v.getTag();
			if (object != null && object instanceof SendBabyNews) {
				SendBabyNews sendBabyNews = (SendBabyNews) object;
				// Only statuses 6, 9 and 5 can be edited; mode 1 is set on the object handed to
				// NewMsgActivity, and the list is reloaded in onActivityResult whatever the result
				// code is.
				if (sendBabyNews.getStatus() == 6 || sendBabyNews.getStatus() == 9 || sendBabyNews.getStatus() == 5) {
					sendBabyNews.setMode(1);
					Intent intent = new Intent(DraftsTActivity.this, NewMsgActivity.class);
					intent.putExtra("sendBabyNews", sendBabyNews);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				} else {
					ToastUtils.showLongToast(this, "该动态在此状态下不可修改~");
				}
			}
			break;
		case R.id.delete_button: // 删除草稿
			object = v.getTag();
			if (object != null && object instanceof SendBabyNews) {
				final SendBabyNews sendBabyNews = (SendBabyNews) object;
				if (sendBabyNews.getStatus() == 6 || sendBabyNews.getStatus() == 9 || sendBabyNews.getStatus() == 5) {
					// The item is deleted only by DeleteDraftClickListener after the user
					// confirms; cancel does nothing.
					new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要删除该动态吗？").setPositiveButton("确定", new DeleteDraftClickListener(this, sendBabyNews)).setNegativeButton("取消", null).create().show();
				} else {
					return;// 不处理
				}
			}
			break;
		case R.id.times_resend_button: // 重新发送
			// The network check comes before the tag is read, so nothing is changed while offline.
			if(!NetUtil2.isNetworkAvailable(this)){
				ToastUtils.showLongToast(this, R.string.no_network);
				return;
			}
			object = v.getTag();
			if (object != null && object instanceof SendBabyNews) {
				SendBabyNews sendBabyNews = (SendBabyNews) object;
				// Only statuses 6 and 9 can be resent, and only when babyIds is not empty; status
				// 9 items are also counted through countSend before their status is set to 8, so
				// the service always receives status 8.
				if (sendBabyNews.getStatus() == 6 || sendBabyNews.getStatus() == 9) {
					if (!StringUtils.isEmpty(sendBabyNews.getBabyIds())) {
						int status = sendBabyNews.getStatus();
						if (status == 9) {
							SendBabyNewsUtils.countSend(getApplicationContext());
						}
						sendBabyNews.setStatus(8);
						Intent intent = new Intent(this, SendBabyNewsService.class);
						intent.putExtra("sendBabyNews", sendBabyNews);
						startService(intent);
						// The drafts list holds only status 9 items, so a queued item is removed
						// from it, while the outbox keeps the item with its new status.
						if (isDrafts) {
							drafts.remove(sendBabyNews);
						}
						adapter.notifyDataSetChanged();
						ToastUtils.showShortToast(this, "该动态已加入发送队列~");
					} else {
						ToastUtils.showLongToast(this, "请先选择小朋友再发送~");
					}
				} else {
					Logger.log("DraftsTActivity", "该动态未发送失败，不可重发=====>");
				}
			}
			break;
		case R.id.btn_right:// 发送全部
			if(!NetUtil2.isNetworkAvailable(this)){
				ToastUtils.showLongToast(this, R.string.no_network);
				return;
			}
			// Example: three drafts, two with babyIds and one without. Two are queued, count
			// becomes 2 and lastDrafts holds one item. Because 3 is not equal to 1, drafts is
			// replaced by that one item. If nothing is queued, the sizes match and drafts is left
			// as it was.
			int count = 0;// 加入发送队列的数量
			List lastDrafts=null;// 记录未发送的动态
			if(isDrafts){//草稿箱需要替换集合
				lastDrafts=new ArrayList<SendBabyNews>();
			}
			for (Iterator iterator = drafts.iterator(); iterator.hasNext();) {
				SendBabyNews sendBabyNews = (SendBabyNews) iterator.next();
				int status = sendBabyNews.getStatus();
				switch (status) {
				case 6:
				case 9:
					if (!StringUtils.isEmpty(sendBabyNews.getBabyIds())) {
						if (status == 9) {
							SendBabyNewsUtils.countSend(getApplicationContext());
						}
						sendBabyNews.setStatus(8);
						Intent intent = new Intent(this, SendBabyNewsService.class);
						intent.putExtra("sendBabyNews", sendBabyNews);
						startService(intent);
						count++;
					}else{
						if(isDrafts){
							lastDrafts.add(sendBabyNews);
						}
					}
					break;
				default:
					if(isDrafts){
						lastDrafts.add(sendBabyNews);
					}
					break;
				}
			}
			if(isDrafts){
				//记录发送之后剩余草稿
				if(drafts.size()!=lastDrafts.size()){
					drafts.clear();
					drafts.addAll(lastDrafts);
				}else{
					lastDrafts.clear();
				}
			}
			// Send-all is hidden once nothing remains to send.
			if (drafts.size() == 0) {
				findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
			}
			// The list is refreshed only when at least one item was queued.
			if (count > 0) {
				ToastUtils.showShortToast(this, "您选择的动态已加入发送队列~");
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reruns the same query as loadData and binds a fresh adapter, so edits made in
		// NewMsgActivity show up.
		if (isDrafts) {// 重新查询
			drafts = Send_BabyNewsDAO.getInstance().queryAllDataByStatus(AppContext.userid, 9);
		} else {
			drafts = Send_BabyNewsDAO.getInstance().queryAllDataExcludeNoSendAndSuccess(AppContext.userid);
		}
		if(drafts==null){
			drafts=new ArrayList();//创建空列表防止为空
		}
		if (drafts.size() == 0) {
			findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		}
		adapter = new DraftsAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Reset and nulled by stopPlayback together with the other playback fields.
	 */
	AnimationDrawable animationDrawable;
	MediaPlayer mediaPlayer;
	ImageView playingIcon;// 正在播放的语音图标
	String playingMusic;// 正在播放的音频
	private boolean isPlaying;// 当前是否正在播放中

	/** Stops the playing icon's animation; stopPlayback then releases the player. */
	final void stopVoiceAnimation() {
		if (animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
	}

	/**
	 * 里面包含释放播放资源
	 */
	public final void stopPlayback() {
		Logger.log("DraftsTActivity", "停止播放，释放资源------>");
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
			animationDrawable = null;
		}
		if (playingIcon != null) {
			playingIcon.setBackgroundResource(R.drawable.voice_play3);
			playingIcon = null;
		}
		// onFinish is called directly before cancel, so the timer's finish handling runs even when
		// playback is cut short.
		if (countDownTimer != null) {
			countDownTimer.onFinish();
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	VoiceCountDownTimer countDownTimer;

	@Override
	protected final void loadData() {// 来自数据库数据
		super.loadData();
		// Until AppStorage is initialized, statuses 7 and 8 are reset to 6, which the resend
		// checks accept, so items stuck in those states can be sent again.
		if(!AppStorage.initialized){
			// 将状态7和8重置为6
			Send_BabyNewsDAO.getInstance().updateAllStatus(7, 6);
			Send_BabyNewsDAO.getInstance().updateAllStatus(8, 6);
		}
		if (isDrafts) {
			drafts = Send_BabyNewsDAO.getInstance().queryAllDataByStatus(AppContext.userid, 9);
		} else {
			drafts = Send_BabyNewsDAO.getInstance().queryAllDataExcludeNoSendAndSuccess(AppContext.userid);
			// Only the outbox registers on the shared static AppStorage.resultListener, and
			// onDestroy clears it.
			AppStorage.resultListener=new DraftsSendResultListener(this);
		}
		if(drafts==null){
			drafts=new ArrayList();//创建空列表防止为空
		}
		if (drafts.size() == 0) {
			findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		}
		adapter = new DraftsAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		// Playback is stopped and the MediaPlayer released before the activity is torn down.
		stopPlayback();
		super.onDestroy();
		AppStorage.resultListener=null;
	}
}
