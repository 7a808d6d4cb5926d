/*
 * Shows the teacher contact list and, when started with a true "select" extra, lets the user pick
 * teachers and hand them back to the caller. initViews reads the intent and binds views,
 * initListeners attaches handlers that depend on the mode chosen there, and loadData starts
 * TeacherContactsLoader. Selection state is shared through selectedContacts and groupCounts, a
 * per-group tally of selected teachers that the static helpers and the select-all button keep in
 * step. onClick routes every button, and refreshConfirmState redraws the thumbnail strip and the
 * confirm count after each change.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.TeacherContacts;
import com.calvera.child.common.IntentUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.HorizontalListView;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.StickyListHeadersListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** 老师通讯录 */
public class TeacherContactsActivity extends BaseActivity {
	/**
	 * Kept as an explicit Context for the intents, dialogs and Crouton calls made inside the click
	 * handler.
	 */
	Activity activity = this;

	/** 数据实体 */
	List contactList;
	/** 列表 */
	StickyListHeadersListView contactsListView;
	/** 适配器 */
	ContactAdapter adapter;
	/** 对话框 */
	MessageListDialog dialog;

	/** 需要选择 */
	int selectMode = 0;
	private EditText searchInput;

	/** 选中的对象 */
	ArrayList<TeacherContacts> selectedContacts = new ArrayList<TeacherContacts>();
	HashSet selectedKeys = new HashSet();

	Map<Long, Integer> unusedMap = new HashMap<Long, Integer>();

	/** 每组选中老师的数量 */
	Map<Long, Integer> groupCounts = new HashMap<Long, Integer>();

	boolean loadAvatars = true;
	
	
	@Override
	protected final void initViews() {

		setContentView(R.layout.teacher_contacts);
		
		// 是否需要选择模式
		Intent getIntent = getIntent();
        // Select mode becomes 1 only when the "select" extra is true; any other intent leaves 0,
        // the plain directory with the "通讯录" title.
        if (getIntent != null && getIntent.getBooleanExtra("select", false)) {
        	selectMode = 1;
        	Serializable teacherList = getIntent.getSerializableExtra("teacherList");
        	// The instanceof check also rejects null, so preselectedContacts stays null unless the
        	// extra really is an ArrayList.
        	if (teacherList != null && teacherList instanceof ArrayList) {
        		preselectedContacts = (ArrayList) teacherList;
        	}
        } 
		
        findViewById(R.id.iv_head).setVisibility(View.INVISIBLE);
        TextView head_title = (TextView)findViewById(R.id.tv_title);
        contactsListView = (StickyListHeadersListView)findViewById(R.id.contacts_listview);
        searchInput = (EditText)findViewById(R.id.et_search);
        emptyView = findViewById(R.id.ll_empty);
        emptyText = (TextView)findViewById(R.id.tv_empty);
        
		if (selectMode == 1) {
			head_title.setText("选择老师");
			
			selectAllButton = findViewById(R.id.tv_select_all);
			// Tag 0 means select-all has not been applied; onClick flips the tag between 0 and 1
			// so the same button alternates between selecting all and clearing all.
			selectAllButton.setTag(0);
			selectAllButton.setVisibility(View.VISIBLE);
			selectAllButton.setOnClickListener(this);
			
			// The selected-thumbnail strip and the confirm bar are shown only in select mode.
			findViewById(R.id.fl_selected).setVisibility(View.VISIBLE);
			
			selectedListView = (HorizontalListView)findViewById(R.id.hlv_selected);
			
	        confirmText = (TextView)findViewById(R.id.tv_confirm);
	        
		} else {
			
			head_title.setText("通讯录");
		}
    }

    @Override
    protected final void initListeners() {

    	// Reads searchInput and selectMode, so initViews must already have run.
    	findViewById(R.id.iv_back).setOnClickListener(this);
    	findViewById(R.id.iv_search).setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		contactsListView.enableReload();
		contactsListView.setOnReloadListener(new TeacherContactsReloadListener(this));
		// Header clicks and the confirm button are wired only in select mode; item clicks are
		// wired in both modes.
		if (selectMode == 1) {
			ImageView imageView = (ImageView)findViewById(R.id.iv_confirm);
			imageView.setOnClickListener(this);
			imageView.setOnTouchListener(new PressImageTouchListener(this, imageView));
			contactsListView.setOnHeaderClickListener(new GroupCheckClickListener(this));
		}
		contactsListView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    @Override
    protected final void loadData() {
        super.loadData();
        
        new TeacherContactsLoader(this, 2).start();
    }

    /** 按老师id增加所在组的选中数量 */
    static void increaseGroupCount(TeacherContactsActivity activity, String id) {
    	// The group is found by scanning the adapter's current list, so a teacher hidden by a
    	// search filter is not counted. Each entry whose id matches adds one, so a group with no
    	// count yet goes from null to 1.
    	if (activity.adapter != null && activity.adapter.getContacts() != null) {
    		for (Object contact : activity.adapter.getContacts()) {
    			TeacherContacts contacts = (TeacherContacts) contact;
    			if (id.equals(contacts.getId())) {
    				long group = contacts.getGroup_id();
    				Integer groupCount = activity.groupCounts.get(group);
    				int count = groupCount == null ? 0 : groupCount;
    				count++;
    				activity.groupCounts.put(group, count);
    				Logger.log("<TeacherContactsActivity>", group + "===增===" + activity.groupCounts.get(group));
    			}
    		}
    	}
    }

    /** 按老师id减少所在组的选中数量，最小为0 */
    static void decreaseGroupCount(TeacherContactsActivity activity, String id) {
    	if (activity.adapter != null && activity.adapter.getContacts() != null) {
    		for (Object contact : activity.adapter.getContacts()) {
    			TeacherContacts contacts = (TeacherContacts) contact;
    			if (id.equals(contacts.getId())) {
    				long group = contacts.getGroup_id();
    				Integer groupCount = activity.groupCounts.get(group);
    				int count = groupCount == null ? 0 : groupCount;
    				// The clamp keeps a count from going negative when the group was never counted
    				// or the teacher is deselected twice; a null count ends at 0 rather than -1.
    				if (--count < 0) {
    					count = 0;
    				}
    				activity.groupCounts.put(group, count);
    				Logger.log("<TeacherContactsActivity>", group + "===减===" + activity.groupCounts.get(group));
    			}
    		}
    	}
    }
    
    @Override
    public void onClick(View v){
    	
		super.onClick(v);
		Object tag;
    	switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

/***************************************************************************************************/
			case R.id.tv_select_all:
				tag = v.getTag();
				if (tag == null) {
				} else {
					if (tag instanceof Integer) {
						if ((Integer)tag == 0) {
							// 全选
							if (adapter != null && adapter.getContacts() != null) {
								// 修改标记
								v.setBackgroundResource(R.drawable.shape_selected_enable);
								v.setTag(1);
								// 加入组数据源
								groupCounts.clear();
								// 列表按组排列，组内计数沿用上一条的值
								int groupCount = 0;
								for (Object contact : adapter.getContacts()) {
									long group = ((TeacherContacts)contact).getGroup_id();
									// The contains check keeps selectedContacts free of duplicates
									// when some teachers were already picked by hand.
									if (!selectedContacts.contains(contact)) {
										selectedContacts.add((TeacherContacts) contact);
									}
									if (groupCounts.get(group) == null) {
										groupCount = 0;
									}
									groupCount++;
									groupCounts.put(group, groupCount);
								}
							}
						} else {
							// 全删
							if (adapter != null && adapter.getContacts() != null) {
								// 修改标记
								v.setBackgroundResource(R.drawable.shape_selected_disable);
								v.setTag(0);
								// A size mismatch means a search filter is showing a subset, so
								// only the visible teachers are deselected and hidden selections
								// are kept. Otherwise the whole selection is cleared.
								if (contactList == null || contactList.size() != adapter.getContacts().size()) {
									List groupIdList = new ArrayList();
									for (Object contact : adapter.getContacts()) {
										if (selectedContacts.contains(contact)) {
											groupIdList.add(((TeacherContacts)contact).getGroup_id());
											selectedContacts.remove(contact);
										}
									}
								} else {
									selectedContacts.clear();
								}
								// Every known group is reset to 0, including groups outside the
								// current filter.
								for (Object key : groupCounts.keySet()) {
									groupCounts.put((Long)key, 0);
								}
							}
						}
						if (adapter != null) {
							// The list is redrawn first to update its checkmarks, then
							// refreshConfirmState updates the strip and the count.
							adapter.scheduleRefresh();
						}
						
						refreshConfirmState();
					}
				}
				break;
/***************************************************************************************************/
			case R.id.tv_teacher_title:
				tag = v.getTag();
				if (tag == null) {
				} else {
					if (tag instanceof String) {
						
						// The title view's String tag holds the teacher's uid, which is passed on
						// to the teacher's home page.
						Intent intent = new Intent(activity, TeacherHomeActivity.class);
	                    intent.putExtra("uid", (String) tag);
	                    startActivity(intent);
	                    overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
					} 
				}
				break;
			case R.id.iv_msg:
				tag = v.getTag();
				if (tag == null) {
				} else {
					if (tag instanceof TeacherContacts) {
						// If the SMS or dial intent throws, the dialog shows the teacher's name
						// and number instead, so the user can still see the number.
						try {
							IntentUtils.sendSMS(activity, ((TeacherContacts)tag).getTel());
						} catch(Exception e) {
							e.printStackTrace();
							showContactDialog((TeacherContacts)tag);
						}
					} 
				}
				break;
/***************************************************************************************************/
			case R.id.iv_call:
				tag = v.getTag();
				if (tag == null) {
				} else {
					if (tag instanceof TeacherContacts) {
						try {
							IntentUtils.dial(activity, ((TeacherContacts)tag).getTel());
						} catch(Exception e) {
							e.printStackTrace();
							showContactDialog((TeacherContacts)tag);
						}
					} 
				}
				break;
/***************************************************************************************************/
			case R.id.iv_search:
				String keyword = searchInput.getText().toString();
				// An empty keyword leaves the current list unchanged. A match is a case-sensitive
				// substring of the teacher's title, and filtering always starts from the full
				// contactList, not from the last result.
				if (!StringUtils.isEmpty(keyword)) {
					if (contactList != null) {
						List searchList = new ArrayList();
						for (Object contact : contactList) {
							if (((TeacherContacts)contact).getTitle().contains(keyword)) {
								searchList.add(contact);
							}
						}
						if (adapter != null) {
							adapter.setContacts(searchList);
						}
					}
				} 
				break;
/***************************************************************************************************/
			case R.id.iv_confirm:
				// The selection goes back under the "teacher" extra with result code 914. With
				// nothing selected, an alert is shown inside teacher_contacts_fl and the activity
				// stays open.
				if (selectedContacts != null && selectedContacts.size() > 0) {
					Intent data = new Intent();
					data.putExtra("teacher", selectedContacts);
					setResult(914, data);
					finish();
				} else {
					de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
					de.keyboardsurfer.android.widget.crouton.Crouton.showText(activity, "请选择老师~", de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_contacts_fl);
				}
				break;

			default:
				break;
		}
	
    }
    
    private void showContactDialog(TeacherContacts contacts) {
    	
    	String [] listArray = new String[1];
    	listArray[0] = "取消";
    	// The dialog has a single list item, handled by DismissDialogItemClickListener.
    	dialog = new MessageListDialog(activity, false,
    			"提示", contacts.getTitle() + "：" + contacts.getTel(), listArray,
    			new DismissDialogItemClickListener(this));
    	// The isFinishing check keeps the dialog from being shown on an activity that is already
    	// closing.
    	if (!activity.isFinishing()) {
    		dialog.show();
    	}
    }
    
    // 用于选择
    View selectAllButton;
    TextView emptyText;
    View emptyView;
    TextView confirmText;
    private HorizontalListView selectedListView;
    private ThumbAdapter selectedAdapter;
    
	/**
	 * Created with the field initialisers, so it is ready before initViews runs.
	 */
	Handler uiHandler = new RefreshHandler(this);
	
	/**
	 * Filled from the "teacherList" extra in select mode; stays null when that extra is absent.
	 */
	ArrayList<TeacherContacts> preselectedContacts = null;
    
    final void refreshConfirmState() {
    	
    	// The thumbnail adapter is created on the first call. Later calls only notify it, because
    	// it reads the shared selection state.
    	if (selectedAdapter == null) {
    		selectedAdapter = new ThumbAdapter(this);
    		selectedListView.setAdapter(selectedAdapter);
    	} else {
    		selectedAdapter.notifyDataSetChanged();
    	}
    	
    	if (selectedContacts == null || selectedContacts.size() == 0) {
    		confirmText.setText("确定(0)");
    		return;
    	}

    	// With three teachers selected, the button reads "确定(3)".
    	confirmText.setText("确定(" + selectedContacts.size() + ")");
    }
}
