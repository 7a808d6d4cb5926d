/*
 * Lists posted updates in two tabs, each loaded once on first selection. The teacher tab loads
 * from noReleaseUrl and allows selecting items for a batch audit; the parent tab loads from
 * releaseUrl. LoadDynamicsTask is started in mode 0 for the first load, 1 for pull-to-refresh and
 * 2 for paging. Every row, comment, image, audio and video view routes its clicks through the
 * single onClick switch, which reads its data back from view tags. Audio is cached to disk and
 * played through voiceHandler, while video goes through a bound download service whose binder is
 * read from serviceHolder.
 */
package com.calvera.child.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.BabyNews;
import com.calvera.child.bean.Comment;
import com.calvera.child.bean.DynamicBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.FileDownloadDAO;
import com.calvera.child.common.VideoDownloadDAO;
import com.calvera.child.service.BindDownloadVideoService;
import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.NetUtil2;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.ConfirmDialog;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.PullToUpdateListView;
import com.calvera.child.view.PullToUpdateListener;

import com.calvera.child.adapter.LoadMoreCallback;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Management screen for posted updates, with a teacher tab and a parent tab. Each tab keeps its
 * own list once loaded, and currentList points at the one on screen. Many child views carry their
 * data as tags: the rows under the keys DynamicListAdapter sets (R.id.tag_position, tag_object..),
 * the comment views under reused id keys such as R.id.title (addCommentView). The key a view is
 * tagged with must match the key its click case reads back.
 */
public class DynamicManageFragment extends BaseFragment implements LoadMoreCallback, View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToUpdateListener {
	
	DynamicListAdapter adapter;
	List<DynamicBean> teacherList;
	List<DynamicBean> parentList;
	List<DynamicBean> currentList;
	/**
	 * Holds the items ticked for a batch audit. It is not cleared on tab switch, so ticks made on
	 * the teacher tab bring the batch bar back when that tab is reopened.
	 */
	HashSet<DynamicBean> selectedItems = new HashSet<DynamicBean>(); //选中的动态
	MessageListDialog choiceDialog;
	//音频文件播放对象
	private String playingUrl;
	boolean isPlaying;
	MediaPlayer mediaPlayer;
	AnimationDrawable voiceAnimation;
	ImageView playingIcon;
	/**
	 * Set only by code outside this file; stopPlayback finishes and cancels it when it is present.
	 */
	VoiceCountDownTimer3 voiceTimer;
	
	private final int teacherTab = 0;
	private final int parentTab = 1;
	
	int currentTab;
		
	private final int teacherMode = 0;
	private final int parentMode = 1;
	private final int allMode = 2;
	private TextView selectAllText;
	
	//下载业务类
	List<DownloadBinder> serviceHolder = new ArrayList<DownloadBinder>(1);
	private ServiceConnection serviceConnection = new VoiceServiceConnection(this);

	private Handler uiHandler = new DynamicRefreshHandler(this);
	
	View.OnFocusChangeListener focusListener = new ReplyFocusListener(this);
	
	boolean checkboxVisible = true;
	/**
	 * 1 means teacher posts need review; it picks which option the settings dialog shows as
	 * selected.
	 */
	int reviewSetting = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds with BIND_AUTO_CREATE on every view creation; onDestroyView unbinds with the same
		// connection object, so the two calls stay paired.
		Intent bindIntent = new Intent(hostActivity, BindDownloadVideoService.class);
		hostActivity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		
		return inflater.inflate(R.layout.fragment_dynamic_manage, null);
	}
	
	@Override
	public void onDestroyView() {
		// Detaches download progress views from the binder before unbinding, so the service keeps
		// no views of a destroyed layout.
		if(serviceHolder.size() > 0 && serviceHolder.get(0) != null)
			serviceHolder.get(0).clearViews();
		hostActivity.unbindService(serviceConnection);
		
		super.onDestroyView();
	}
	
	@Override
	protected final void initViews() {	
		listView = (PullToUpdateListView) getView().findViewById(R.id.listview);
		// Both tab lists are only assigned in onCheckedChanged, onActivityResult or outside this
		// file, so this copies whatever teacherList holds at this point.
		currentList = teacherList;
		adapter = new DynamicListAdapter(this);
		listView.setViewHolderAdapter(adapter);	
		selectAllView = getView().findViewById(R.id.select_all);
		// The select-all view stores its own state as a tag, either select (1) or unselect (0);
		// onClick reads it to decide which way to toggle.
		selectAllView.setTag(unselect);
		selectAllText = (TextView) getView().findViewById(R.id.select_all_text);
		batchBar = (FrameLayout) getView().findViewById(R.id.batch_bar);
		batchDeleteButton = (Button) getView().findViewById(R.id.batch_delete_button);
		
		emptyView = getView().findViewById(R.id.layout_empty);
		emptyText = (TextView) getView().findViewById(R.id.empty_text);

		//--tab buttons
		firstTabButton = (Button) getView().findViewById(R.id.tab_button0);
		secondTabButton = (Button) getView().findViewById(R.id.tab_button1);
	}
	
	@Override
	protected final void initListeners() {
		super.initListeners();
		batchDeleteButton.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		Button rightButton = (Button) hostActivity.findViewById(R.id.btn_right);
		rightButton.setText(null);
		rightButton.setBackgroundResource(R.drawable.btn_setting);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		adapter.setLoadMoreCallback(this);
		listView.setOnRefreshListener(this);
		RadioGroup tabGroup = (RadioGroup) getView().findViewById(R.id.tab_group);
		// The listener must be attached before the first radio is checked, so that checking it can
		// fire onCheckedChanged and trigger the first teacher-tab load.
		tabGroup.setOnCheckedChangeListener(this);
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
			case R.id.tab_button0:
				currentTab = teacherTab;
				// 显示全选按钮
				selectAllView.setVisibility(View.VISIBLE);
				selectAllText.setVisibility(View.VISIBLE);
				View footerView = listView.getFooterView();
				if(footerView != null) {
					LinearLayout layout = (LinearLayout) footerView.findViewById(R.id.footer_layout);
					// The teacher footer carries a second divider line. A count of 1 means it is
					// missing, so it is added once here and removed again on the parent tab.
					if(layout.getChildCount() == 1) {
						View line2 = new View(hostActivity);
						line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
						layout.addView(line2);
					}
				}
				if(selectedItems.size() > 0) {
					batchBar.setVisibility(View.VISIBLE);
					batchDeleteButton.setVisibility(View.VISIBLE);
				}				
				//teacherList不为null，则已请求过该数据，直接显示数据，否则请求数据
				if (teacherList != null) {
					currentList = teacherList;
					refreshEmptyState();
					break;
				}
				// The cursor is null on the first load; mode 0 marks an initial load for
				// LoadDynamicsTask.
				new LoadDynamicsTask(this, 0, currentTab, null, ApiUrls.noReleaseUrl).start();				
				break;
			case R.id.tab_button1:
				currentTab = parentTab;
				//隐藏全选按钮
				selectAllView.setVisibility(View.GONE);
				selectAllText.setVisibility(View.GONE);
				View footerView2 = listView.getFooterView();
				if(footerView2 != null) {
					LinearLayout layout = (LinearLayout) footerView2.findViewById(R.id.footer_layout);
					if(layout.getChildCount() == 2) {
						layout.removeViewAt(1);
					}
				}
				// Batch auditing is offered only on the teacher tab, so the bar is hidden here
				// even while items remain selected.
				if(batchBar.getVisibility() == View.VISIBLE) {
					batchBar.setVisibility(View.GONE);
					batchDeleteButton.setVisibility(View.GONE);
				}
				//注意: 不需要刷新家长的动态
				if (parentList != null) {
					currentList = parentList;
					refreshEmptyState();
					break;
				}
				new LoadDynamicsTask(this, 0, currentTab, null, ApiUrls.releaseUrl).start();
				break;
		}
	}
	
	void refreshEmptyState() {
		// 30 is taken as a full page: a list of 30 or more turns load-more on, and 29 or fewer
		// turns it off. For example, 45 items keep paging enabled and 12 disable it.
		if(currentList != null && currentList.size() >= 30)
			adapter.setHasMore(true);
		else
			adapter.setHasMore(false);
		// A null list, meaning not loaded yet, and an empty list both show the "no data" view and
		// hide the footer.
		if (currentList == null || currentList.size() == 0) {
			if(listView.getFooterView() != null)
				listView.getFooterView().setVisibility(View.INVISIBLE);
			emptyText.setText("没有数据~");
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			if(listView.getFooterView() != null)
				listView.getFooterView().setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onRefresh() {
		//刷新
		if(currentTab == teacherTab)
			new LoadDynamicsTask(this, 1, currentTab, null, ApiUrls.noReleaseUrl).start();
		else
			new LoadDynamicsTask(this, 1, currentTab, null, ApiUrls.releaseUrl).start();
	}

	@Override
	public final void onLoadMore() {
		Logger.log("<DynamicManageFragment>", "加载更多=====>");
		if(currentTab == teacherTab) {//请求老师发布的动态
			// Paging only runs when the list holds at least 30 items. The input time of the last
			// item is the cursor: for a 30-item list, item 29's input time asks for entries after
			// it.
			if(teacherList != null && teacherList.size() >= 30)
				new LoadDynamicsTask(this, 2, currentTab, teacherList.get(teacherList.size()-1).getInputtime(), ApiUrls.noReleaseUrl).start();
		}
		else if(parentList != null && parentList.size() >= 30) {//请求家长发布的动态
			new LoadDynamicsTask(this, 2, currentTab, parentList.get(parentList.size()-1).getInputtime(), ApiUrls.releaseUrl).start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 913 is the request code used when opening DynamicManageEditActivity from the move
		// button, so this handles an edited item coming back.
		if(requestCode == 913 && data != null) {//编辑后返回的数据
			Serializable serializable = data.getSerializableExtra("dynamicBean");
			if (serializable != null && serializable instanceof DynamicBean && teacherList != null) {
				DynamicBean bean = (DynamicBean) serializable;
				// Matches by id, since the returned bean is a new deserialized object. It is
				// removed from the teacher list and added to the parent list if that list is
				// loaded.
				for (DynamicBean item : teacherList) {
					if (bean.getId().equals(item.getId())) {
						teacherList.remove(item);
						if(currentTab == teacherTab && currentList != null)
							currentList.remove(item);
						if(parentList != null)
							parentList.add(bean);
						// Leaving the loop right after removing is required; continuing a for-each
						// over a list just modified throws ConcurrentModificationException.
						break;
					}
				}
				adapter.notifyDataSetChanged();
				if (parentList != null)
					Collections.sort(parentList);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected final void initData() {
		super.initData();
		new FetchBeingTask(this).start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Comment rows carry five tags set by addCommentView under reused id keys; a missing
			// tag means the view did not come from there, so the click is ignored.
			case R.id.comment_item: {	// 点击评论列表
				Object commentTag = v.getTag(R.id.title);
				Object countUnitTag = v.getTag(R.id.comment_count_unit);
				Object layoutTag = v.getTag(R.id.comment_layout);
				Object positionTag = v.getTag(R.id.comment_action);		
				Object contentTag = v.getTag(R.id.comment_content);
				if (commentTag == null || countUnitTag == null || layoutTag == null || positionTag == null || contentTag == null) {
					return;
				}
				Comment comment =  (Comment) commentTag;
				EditText commentCountUnit = (EditText) countUnitTag;
				LinearLayout commentLayout = (LinearLayout) layoutTag;
				int listPos = (Integer) positionTag;
				Button commentContent = (Button) contentTag;
				// Three cases: the user's own comment offers deletion, a teacher's comment goes
				// straight to reply mode, and any other comment asks whether to reply or delete.
				if(comment.getFrom_id().equals(AppContext.userid)) {
					ConfirmDialog alert = new ConfirmDialog(hostActivity,
							"提示", "您确定要删除该评论吗？", "删除", "取消",
							new CommentSendCallback(this, comment, commentLayout, commentCountUnit, listPos, commentContent));
					alert.setHighlightColor(this.getResources().getColor(R.color.fork3));
					if(!hostActivity.isFinishing())
						alert.show();
				}
				else if("teacher".equals(comment.getType())) {
					// Marks the item as replying. The edit box is tagged with the position and the
					// target comment, so the send button can later post the reply to that comment.
					currentList.get(listPos).setReplyComment(comment);
					currentList.get(listPos).setClick(true);
					commentCountUnit.setText("");
					commentCountUnit.setTag(R.id.tag_position, listPos);//position
					commentCountUnit.setTag(R.id.tag_object, comment);//comment
					commentCountUnit.setHint("回复 " + comment.getFrom_name());
					commentCountUnit.requestFocus();
					// The keyboard is shown after a 200 ms delay, once the focus request has taken
					// effect.
					commentCountUnit.postDelayed(new ShowKeyboardTask(this, commentCountUnit), 200);
				}
				else {
					ConfirmDialog alert = new ConfirmDialog(hostActivity, "提示", "您确定要回复或删除该评论吗？", "删除", "回复", new CommentReplyAction(this, listPos, comment, commentCountUnit, commentLayout, commentContent));
					alert.setHighlightColor(this.getResources().getColor(R.color.fork3));
					if(!hostActivity.isFinishing())
						alert.show();
				}
				
				break;
			}
			case R.id.btn_right: {//设置选项
				String[] items = new String[] { "需要", "不需要", "取消" };
				PopupItemClickListener choiceListener = new PopupItemClickListener(this);
				choiceDialog = new MessageListDialog(hostActivity, true, "提示", "是否需要审核教师发布的动态？", items, choiceListener);
				// Index 0 is "需要" and index 1 is "不需要", so a reviewSetting of 1 preselects the
				// first option.
				if(reviewSetting == 1)
					choiceDialog.setSelectedIndex(0);
				else
					choiceDialog.setSelectedIndex(1);
				if(!hostActivity.isFinishing())
					choiceDialog.show();
				break;
			}
			case R.id.select_all://全选
			case R.id.select_all_text: {
				Object tagObj = selectAllView.getTag();
				if(tagObj != null) {
					// Toggling to select replaces the whole selection with every item of
					// currentList. On an empty list the tag still flips to select, but nothing is
					// selected and the bar stays hidden.
					if((Integer)tagObj == unselect) {
						selectAllView.setTag(select);
						selectAllView.setBackgroundResource(R.drawable.btn_select_selected);
						selectedItems.clear();
						if(currentList != null && currentList.size() > 0) {
							for(DynamicBean bean : currentList)
								selectedItems.add(bean);
							if (adapter != null) {
								// checkboxVisible is cleared before the refresh, and message 1 is
								// posted to uiHandler 300 ms later.
								checkboxVisible = false;
								adapter.notifyDataSetChanged();
								uiHandler.sendEmptyMessageDelayed(1, 300);
							}
							showBatchBar();
						}
					}
					else {
						selectAllView.setTag(unselect);
						selectAllView.setBackgroundResource(R.drawable.btn_select_normal);
						selectedItems.clear();
						if (adapter != null) {
							checkboxVisible = false;
							adapter.notifyDataSetChanged();
						}
						hideBatchBar();
					}
				}
				break;
			}
			case R.id.batch_delete_button: {//批量审核
				if(selectedItems.size() > 0) {
					// Joins the selected ids as comma-separated values with a leading comma, then
					// drops the first character. For example, ids 12 and 15 give ",12,15" and then
					// "12,15". The HashSet gives no ordering.
					StringBuilder bulider = new StringBuilder();
					for (DynamicBean bean : selectedItems)
						bulider.append(",").append(bean.getId());
					String ids = bulider.substring(1);
					// A null bean marks a batch audit; the single-item case below passes the bean
					// itself along with its id.
					new DynamicAuditTask(this, null).start(ids);
				}
				break;
			}
			case R.id.dynamic_item_play: {
				Object tagObj = v.getTag();
				if (tagObj != null && tagObj instanceof DynamicBean) {
					DynamicBean bean = (DynamicBean) tagObj;
					new DynamicAuditTask(this, bean).start(bean.getId());
				}
				break;
			}
			case R.id.class_item_spacer: {
				// Here tag_position holds a BabyNews object, not a position, and tag_object holds
				// the TextView to toggle.
				Object clazzId = v.getTag(R.id.tag_position);
				Object babyNumTextView = v.getTag(R.id.tag_object);
				if (clazzId != null && clazzId instanceof BabyNews && babyNumTextView != null) {
					BabyNews babyNews = (BabyNews) clazzId;
					// Only items with a non-zero flower count respond. A visible text view is
					// hidden; otherwise LoadDynamicTagsTask is started to fill and show it.
					if (babyNews.getFlowersum() != 0) {
						TextView textView = (TextView) babyNumTextView;
						if(textView.getVisibility() == View.VISIBLE) {
							textView.setVisibility(View.GONE);
						}
						else {
							new LoadDynamicTagsTask(this, textView, babyNews).start();
						}
					}
				}
				break;
			}
			case R.id.dynamic_item_imag1:
			case R.id.dynamic_item_imag2:
			case R.id.dynamic_item_imag3:
			case R.id.dynamic_item_imag4:
			case R.id.dynamic_item_imag5:
			case R.id.dynamic_item_imag6:
			case R.id.dynamic_item_imag7:
			case R.id.dynamic_item_imag8:
			case R.id.dynamic_item_imag9: {
				Object picObj = v.getTag(R.id.tag_position);
				// The image views carry the whole photo array, so the viewer can page through all
				// of them starting at the tapped one.
				if (picObj != null && (picObj instanceof String[])) {
					String[] photos = (String[]) picObj;
					Intent intent = new Intent(hostActivity, ViewPhotosActivity.class);
					ArrayList<String> photoList = new ArrayList<String>();
					for (String item : photos) {
						photoList.add(item);
					}
					intent.putStringArrayListExtra("photos", photoList);
					intent.putExtra("allowEdit", false);
					// The start index must be tagged as an Integer under R.id.tag_object, or the
					// unboxing cast fails.
					intent.putExtra("selection", (Integer) v.getTag(R.id.tag_object));
					startActivity(intent);
					hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
				}
				break;
			}
			case R.id.notice_item_like: {//点击视频
				Object tag = v.getTag(R.id.tag_position);
				final String url;
				if(tag != null && (tag instanceof String)) {
					url = (String) tag;
					//---没有视频链接---
					if (StringUtils.isEmpty(url)) {
						Crouton.cancelAllCroutons();
						Crouton.showText(hostActivity, "该视频不存在~", 
								Style.ALERT, R.id.fragment_dynamic_manage_fl);
					}
					else if(serviceHolder.size() > 0 && serviceHolder.get(0) != null) {
						Object progressObj = v.getTag(R.id.tag_object2);
						Object hintObj = v.getTag(R.id.tag_object3);
						if (progressObj == null || hintObj == null)
							return;
						final ProgressBar progressBar = (ProgressBar) progressObj;
						final TextView hintView = (TextView) hintObj;
						//---如果该视频已经下载完毕，则直接跳转到本地的链接---
						if(serviceHolder.get(0).getTaskMap().containsKey(url) &&
								serviceHolder.get(0).getTaskMap().get(url).intValue() == 3)
						{
							// Cached videos are stored as the MD5 of the URL plus ".mp4", so the
							// same URL always maps to the same file.
							File file = new File(AppStorage.videoCacheDir, Md5Util.md5(url) + ".mp4");
							if(file.exists()) {
								Logger.log("<DynamicManageFragment>", "播放本地视频=====>");
								playVideo(file.getAbsolutePath());
								return;
							}
							else {
								Logger.log("<DynamicManageFragment>", "文件不存在，标记为失败=====>");
								// A finished entry whose file has vanished is marked failed (4) in
								// memory and in VideoDownloadDAO, so the next click falls through
								// to a new download.
								serviceHolder.get(0).getTaskMap().put(url, 4);
								VideoDownloadDAO.getInstance().updateData(url, 4, 0);
								progressBar.setVisibility(View.GONE);
								//本地文件不存在，提示下载失败
								hintView.setText("下载失败");
								hintView.setBackgroundColor(hostActivity.getResources().getColor(R.color.failed_hint_color));
								hintView.setVisibility(View.VISIBLE);
								return;
							}
						}
						
						//---如果该视频已经在下载队列中且未失败，则提示正在下载---
						if(serviceHolder.get(0).getTaskMap().containsKey(url)) {
							if(serviceHolder.get(0).getTaskMap().get(url).intValue() != 4) {
								Crouton.cancelAllCroutons();
								Crouton.showText(hostActivity, "该视频正在下载...", 
										Style.ALERT, R.id.fragment_dynamic_manage_fl);
								return;
							}
						}
						//---如果当前是wifi网络，无提示直接显示下载/播放选项---
						int type = NetUtil2.getNetworkType(hostActivity);
						if(type == 0) {
							Crouton.cancelAllCroutons();
							Crouton.showText(hostActivity, R.string.network_not_connected, Style.ALERT);
							return;
						}							
						else if(type == 1) {
							showVideoOptions(url, progressBar, hintView);
							return;
						}
						//---如果是其它网络，显示提示，确定后下载---							
						ConfirmDialog alert = new ConfirmDialog(hostActivity, 
								"提示", "您当前使用的是2G/3G网络，观看或下载视频将会产生较多流量，确认继续？", "确定", "取消", 
								new DownloadStartAction(this, url, progressBar, hintView));
						if(!hostActivity.isFinishing())
							alert.show();
					}
				}
				
				break;
			}
			case R.id.dynamic_item_comment_button: {//显示/隐藏评论
				Logger.log("<DynamicManageFragment>", "展开评论列表=====>");
				Object listPosObj = v.getTag(R.id.tag_position);
				Object commentLayoutObj = v.getTag(R.id.tag_object);
				Object editTextObj = v.getTag(R.id.tag_object2);
				Object commentButtonObj = v.getTag(R.id.tag_object3);
				if (listPosObj == null || commentLayoutObj == null || editTextObj == null || commentButtonObj == null) {
					return;
				}
				LinearLayout commentLayout1 = (LinearLayout) commentLayoutObj;
				int listPos = (Integer) listPosObj;
				EditText commentEditText = (EditText) editTextObj;
				Button cButton = (Button) commentButtonObj;
				// The open flag lives on the bean, not on the view, so it survives row recycling.
				// Closing also drops the comment views, and opening rebuilds them through
				// showComments.
				if(currentList.get(listPos).isCommentIsOpened()) {
					commentLayout1.removeAllViews();
					commentLayout1.setVisibility(View.GONE);
					commentEditText.setVisibility(View.GONE);
					cButton.setVisibility(View.GONE);
					currentList.get(listPos).setCommentIsOpened(false);
				}
				else {
					commentLayout1.setVisibility(View.VISIBLE);
					commentEditText.setVisibility(View.VISIBLE);
					cButton.setVisibility(View.VISIBLE);
					currentList.get(listPos).setCommentIsOpened(true);
					showComments(listPos, commentLayout1, commentEditText, (Button)v);
				}
				break;	
			}
			case R.id.dynamic_item_check: {//选中/取消选中动态
				Object tagObj = v.getTag();
				if(tagObj == null || !(tagObj instanceof DynamicBean))
					return;
				// Unticking calls hideBatchBar, which hides the bar only once the set is empty.
				// Ticking calls showBatchBar, which shows it only while it is hidden.
				if(selectedItems.contains(tagObj)) {
					selectedItems.remove(tagObj);
					v.setBackgroundResource(R.drawable.btn_select_normal);
					hideBatchBar();
				}
				else {
					selectedItems.add((DynamicBean)tagObj);
					v.setBackgroundResource(R.drawable.btn_select_selected);
					showBatchBar();
				}
				break;
			}
			case R.id.dynamic_item_media_container: {//点击播放音频文件
				Object voiceUrlObj = v.getTag(R.id.tag_position);
				Object voiceTime = v.getTag(R.id.tag_object);
				if (voiceUrlObj == null || !(voiceUrlObj instanceof String) || voiceTime == null || !(voiceTime instanceof String)) {
					return;
				}				
				final String voiceUrl = (String) voiceUrlObj;
				String voiceDuration = (String) voiceTime;
				Logger.log("<DynamicManageFragment>", "点击了播放音频------->" + voiceUrl);
				//停止当前播放
				if(isPlaying) {
					Logger.log("<DynamicManageFragment>", "停止当前，播放另一个------->");
					stopPlayback();
					if(voiceUrl.equals(playingUrl)) {
						Logger.log("<DynamicManageFragment>", "点击了同一个按钮，停止播放------->");
						break;
					}
				}
				playingUrl = voiceUrl;
				LinearLayout layout = (LinearLayout) v;
				// The container must hold the speaker icon at child 1 and a progress bar at child
				// 2; the casts fail on any other layout.
				ImageView speaker = (ImageView) layout.getChildAt(1);
				ProgressBar loading = (ProgressBar) layout.getChildAt(2);
				speaker.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				//音频缓存文件
				AppStorage.initDirectories(hostActivity);
				// Voice files are cached as the MD5 of the URL plus ".amr"; FileDownloadDAO tracks
				// each file's download state.
				final File file = new File(AppStorage.musicCacheDir, Md5Util.md5(voiceUrl) + ".amr");
				if(file.exists()) {
					int state = FileDownloadDAO.getInstance().queryData(voiceUrl, file.hashCode());
					// State 0 starts a download, 1 leaves the spinner running while a download is
					// already under way, and 2 plays the cached file. Any other value does
					// nothing.
					switch(state) {
						case 0:
							Logger.log("<DynamicManageFragment>", "音频不存在，从网络下载");
							downloadVoice(voiceUrl, file, speaker, loading, voiceDuration, layout);
							break;
						case 1://正在下载
							Logger.log("<DynamicManageFragment>", "音频不存在，正在下载中...");
							break;
						case 2:
							Logger.log("<DynamicManageFragment>", "音频存在，开始播放");
							showVoicePlaying(speaker, loading);
							playVoiceMessage(voiceDuration, layout, file);
							break;
					}
				}
				else {
					Logger.log("<DynamicManageFragment>", "音频不存在，从网络下载");
					downloadVoice(voiceUrl, file, speaker, loading, voiceDuration, layout);
				}
				break;
			}
			case R.id.dynamic_item_comment_inner_action: {
				Object listPosObj = v.getTag(R.id.tag_position);
				Object pComment2Obj = v.getTag(R.id.tag_object);	
				Object editTextObj2 = v.getTag(R.id.tag_object2);
				Object cButtonObj2 = v.getTag(R.id.tag_object3);
				if (listPosObj == null || pComment2Obj == null || editTextObj2 == null || cButtonObj2 == null) {
					return;
				}
				int listPos = (Integer) listPosObj;
				LinearLayout pComment2 = (LinearLayout) pComment2Obj;
				EditText commentEditText2 = (EditText) editTextObj2;
				Button cButton2 = (Button) cButtonObj2;
				// An empty box shakes and takes focus instead of posting.
				if(StringUtils.isEmpty(commentEditText2.getText().toString())) {//请输入评论内容
					Animation shakeAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.shake);
					commentEditText2.startAnimation(shakeAnimation);
					commentEditText2.requestFocus();//显示提示
				}
				else
				{
					String comment = commentEditText2.getText().toString();
					Comment replyComment = null;
					// A Comment in the box's tag_object means reply mode, set by the comment_item
					// case; without one the text is posted as a new top-level comment.
					if (commentEditText2.getTag(R.id.tag_object) != null
							&& commentEditText2.getTag(R.id.tag_object) instanceof Comment) {
						replyComment = (Comment) commentEditText2.getTag(R.id.tag_object);
					}
					commentEditText2.setText("");
					// Resets the box to top-level mode before posting. The text and reply target
					// were captured above, so clearing them here does not affect the post.
					commentEditText2.setTag(R.id.tag_position, listPos);
					commentEditText2.setTag(R.id.tag_object, null);
					currentList.get(listPos).setClick(false);	
					commentEditText2.setHint("我也要说一句...");
					new PostCommentTask2(this, listPos, comment, replyComment, pComment2, cButton2, commentEditText2).start();
				}
				break;
			}
			case R.id.dynamic_item_flower: {
				Object tagObj = v.getTag();
				if(tagObj != null && (tagObj instanceof DynamicBean)) {
					ConfirmDialog alert = new ConfirmDialog(hostActivity, 
							"提示", "您确定要删除该动态吗？", "删除", "取消", new DynamicDeleteAction(this, tagObj));
					alert.setHighlightColor(this.getResources().getColor(R.color.fork3));
					if(!hostActivity.isFinishing())
						alert.show();
				}
				break;
			}
			case R.id.dynamic_item_move: {
				Object tagObj = v.getTag();
				if(tagObj != null && (tagObj instanceof DynamicBean)) {
					Intent intent = new Intent(hostActivity, DynamicManageEditActivity.class);
					intent.putExtra("dynamicBean", (DynamicBean)tagObj);
					// The result comes back to onActivityResult under the same code, 913.
					startActivityForResult(intent, 913);
					hostActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
				}
				break;
			}
			case R.id.view_pop_tv_need:
				// "1" saves review as required and "0" as not required, matching the meaning of
				// reviewSetting.
				new SaveSettingTask(this).start("1");
				break;
			case R.id.view_pop_tv_noneed:
				new SaveSettingTask(this).start("0");
				break;
		}
	}
	
	void showVideoOptions(String url, ProgressBar progressBar, TextView hintView) {
		String[] items = new String[] { "下载视频", "在线播放" };
		// The two entries are download and play online; DownloadDialogClickListener receives the
		// chosen index together with the progress views to update.
		AlertDialog alertDialog = new AlertDialog.Builder(hostActivity).setTitle(null)
				.setItems(items, new DownloadDialogClickListener(this, hintView, url, progressBar)).create();
		if(!hostActivity.isFinishing())		
			alertDialog.show();
	}
	
	/**
	 *  播放视频
	 */
	final void playVideo(String url) {
		String state = Environment.getExternalStorageState();
		// Playback is refused unless external storage is mounted; here it is called with a path
		// from the video cache directory.
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			ToastUtil.showMessageDialog(hostActivity, R.id.fragment_dynamic_manage_fl, 
					"请检查SDcard是否存在或安装是否正确~");
			return;
		}
		Intent intent = new Intent(hostActivity, VideoPlayerActivity.class);
		intent.putExtra("videoUrl", url);
		hostActivity.startActivity(intent);
	}
	
	FrameLayout batchBar;
	Button batchDeleteButton;
	Button firstTabButton;
	Button secondTabButton;
	View selectAllView;
	View emptyView;
	TextView emptyText;
	PullToUpdateListView listView;
	
	/**
	 * Tag values stored on selectAllView to record whether everything is selected.
	 */
	private static final int select = 1;
	private static final int unselect = 0;
	
	private void showBatchBar() {
		// Both guards keep the animation from rerunning: it starts only while something is
		// selected and the bar is still GONE.
		if(selectedItems.size() > 0 && batchBar.getVisibility() == View.GONE) {
			Animation aniSlideShow = AnimationUtils.loadAnimation(hostActivity, R.anim.menu_enter);
			aniSlideShow.setAnimationListener(new VisibilityAnimationListener(this));
			batchBar.startAnimation(aniSlideShow); //开始动画
		}
	}
	
	private void hideBatchBar() {
		// Hides only once nothing is selected and the bar is VISIBLE, so unticking one of several
		// items leaves it up.
		if(selectedItems.size() <= 0 && batchBar.getVisibility() == View.VISIBLE) {
			Animation aniSlideHide = AnimationUtils.loadAnimation(hostActivity, R.anim.menu_exit);
	        aniSlideHide.setAnimationListener(new BatchBarHideListener(this));
	        batchBar.startAnimation(aniSlideHide); //开始动画
		}
	}

	/**
	 *  添加角色后缀
	 */
	String appendRoleSuffix(String fromName, int fromSuffix) {
		String result;
		// Values 1 to 6 choose a role word from string resources; any other value, 0 included,
		// appends "的家长". For example, "Amy" with 2 becomes "Amy" plus the dad string.
		switch (fromSuffix) {
		case 1:
			result = fromName + hostActivity.getString(R.string.mum);
			break;
		case 2:
			result = fromName + hostActivity.getString(R.string.dad);
			break;
		case 3:
			result = fromName + hostActivity.getString(R.string.father_way);
			break;
		case 4:
			result = fromName + hostActivity.getString(R.string.mother_way);
			break;
		case 5:
			result = fromName + hostActivity.getString(R.string.father);
			break;
		case 6:
			result = fromName + hostActivity.getString(R.string.mother);
			break;
		default:
			result = fromName + "的家长";
			break;
		}
		return result;
	}

	final void showComments(int listPosition, LinearLayout pComment, EditText comment, Button commentPublishBtn) {
		pComment.removeAllViews();
		// Clears first so that reopening a panel does not duplicate comments; each comment becomes
		// one clickable row through addCommentView.
		if(currentList.get(listPosition) != null) {
			List comments = currentList.get(listPosition).getComment();
			if (comments != null && comments.size() > 0) {
					for (Comment c : (List<Comment>) comments)
						addCommentView(pComment, c, comment, listPosition, commentPublishBtn);
			}
		}
	}

	final void addCommentView(LinearLayout layout, Comment comment, EditText commentEditText, int listPostion, Button commentContentBtn) {
		String fromAccount = comment.getFrom_name();
		if (StringUtils.isEmpty(fromAccount))
			fromAccount = "宝宝";
		// Only parent commenters get a role suffix; fromAccount, suffix included, becomes the
		// first coloured span.
		if ("parent".equals(comment.getType()))//家长
			fromAccount = appendRoleSuffix(fromAccount, comment.getFrom_impact());
		int fullStart = fromAccount.length();
		String fullComment = fromAccount;
		int idStart = 0;
		int idEnd = 0;
		// For a reply, the text becomes "from 回复 to: info" with a second coloured span over the
		// target name. For example, from "Amy" and to "Bob" give span 0–3, then idStart 7, since "
		// 回复 " adds four characters, and idEnd 10.
		if (!StringUtils.isEmpty(comment.getTo_name())) {// 回复别人的
			fullComment += " 回复 ";
			idStart = fullComment.length();
			fullComment += comment.getTo_name();
			if ("parent".equals(comment.getTo_type()))
				fullComment = appendRoleSuffix(fullComment, comment.getTo_impact());
			idEnd = fullComment.length();
			fullComment += ": " + comment.getInfo();
		}
		else {
			fullComment += ": " + comment.getInfo();
		}
		TextView view = new TextView(hostActivity);
		view.setId(R.id.comment_item);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.LEFT;
		layoutParams.setMargins(0, 0, 0, 6);
		view.setTextColor(hostActivity.getResources().getColor(R.color.font_sub));
		view.setBackgroundResource(R.drawable.text_bg);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dynamic_comment_text_size));
		view.setPadding(0, 2, 0, 2);
		SpannableStringBuilder style = new SpannableStringBuilder(fullComment);
		//评论人名字着色
		style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.dial_call_click)), 0, fullStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// idStart stays 0 when there is no reply target, which is how the second span is skipped.
		if(idStart > 0)
			style.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.dial_call_click)), idStart, idEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style);
		//用来传递被回复的对象
		view.setTag(R.id.title, comment);
		view.setTag(R.id.comment_count_unit, commentEditText);
		view.setTag(R.id.comment_layout, layout);
		view.setTag(R.id.comment_action, listPostion);
		view.setTag(R.id.comment_content, commentContentBtn);
		view.setOnClickListener(this);
		layout.addView(view, layoutParams);		
	}
	
		
	@Override
	public void onStop() {
		// Releases the player whenever the fragment stops, so audio does not keep playing off
		// screen.
		stopPlayback();
		super.onStop();
	}
	
	public final void stopPlayback() {
		Logger.log("<DynamicManageFragment>", "停止播放，释放资源------>");
		// The flag is cleared first, so a voice click during teardown no longer sees playback as
		// active.
		isPlaying = false;
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			// release frees the native player; nulling the field makes the next playback start
			// from a new instance.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The animation reference is dropped only when it was running.
		if (voiceAnimation != null && voiceAnimation.isRunning()) {
			voiceAnimation.stop();
			voiceAnimation = null;
		}
		if(playingIcon != null) {
			// Resets the speaker icon to its idle frame before forgetting which icon was
			// animating.
			playingIcon.setBackgroundResource(R.drawable.voice_playing_f3);
			playingIcon = null;
		}
		if(voiceTimer != null) {
			// onFinish is called by hand before cancel, because cancel alone does not run it.
			voiceTimer.onFinish();
			voiceTimer.cancel();
			voiceTimer = null;
		}		
	}
	
	private void downloadVoice(String url, File file, ImageView speaker, ProgressBar loading, String voiceDuration, LinearLayout layout) {
		if (!NetUtil2.isNetworkAvailable(hostActivity))
			ToastUtil.showMessageDialog(hostActivity, R.id.fragment_dynamic_manage_fl, getString(R.string.network_not_connected));
		else {
			//----FinalHttp下载-----
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			// Sends the URL-derived "_upt" value as a parameter. The download target is the cache
			// file chosen by the caller, and the false argument turns off resuming.
			params.put("_upt", StringUtils.upt(url));
			fh.download(url, params, file.getAbsolutePath(), false, 
					new AudioDownloadCallback2(this, url, speaker, loading, voiceDuration, layout, file));
		}
	}
	
	void showVoicePlaying(ImageView speaker, ProgressBar progressBar) {
		// Posts to the UI thread, so download callbacks can call this from any thread.
		hostActivity.runOnUiThread(new VoiceViewVisibilityRunnable(this, speaker, progressBar));
	}
	
	void playVoiceMessage(String voiceDuration, LinearLayout layout, File t) {
		Message msg = new Message();
		// Message 2 tells VoicePlayHandler to play. The layout travels as obj, and the local file
		// path goes under the key "voiceDownloadUrl" along with the duration.
		msg.what = 2;// 播放音频
		msg.obj = layout;
		Bundle dataBundle = new Bundle();
		dataBundle.putString("voiceDownloadUrl", t.getAbsolutePath());
		dataBundle.putString("voiceTime", voiceDuration);
		msg.setData(dataBundle);
		voiceHandler.sendMessage(msg);
	}

	/**
	 * Declared last but initialised with the other fields at construction, so it exists before any
	 * click can reach playVoiceMessage.
	 */
	private Handler voiceHandler = new VoicePlayHandler(this);
}
