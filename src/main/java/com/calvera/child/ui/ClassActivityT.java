/*
 * Shows each class in AppContext.classInfos as a page, with the title pager following the content
 * pager, and keeps per-class state in maps keyed by class id: adapters, grid view holders, loaded
 * babies and committed baby ids. In mode 1 the user picks babies, and the chosen ids go back to
 * the caller under "data". In other modes, tapping a baby opens a detail screen. For entry type 1,
 * a refresh result from that screen marks the baby as committed. Class data loads on the first
 * visit to a page and on pull-to-refresh, and each adapter refresh clears refreshEnabled and posts
 * a delayed message 1 to the handler.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calvera.child.R;
import com.calvera.child.adapter.ClassTitlePagerAdapter;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ClassActivityT extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Class id to that page's BaseAdapter; the select-all handler casts it to ClassBabyAdapter.
     */
    HashMap adaptersByClass = new HashMap();
    /**
     * Class id to the ClassViewHolder whose gv field holds the page's PullToRefreshGridView.
     */
    HashMap viewHoldersByClass = new HashMap();
    ViewPager contentPager;
    String currentClassId;
    private int currentPage = 0;
    int entryType;
    int itemWidth;
    private View leftArrow;
    private Handler handler = new RefreshUnlockHandler(this);
    /**
     * Baby id to BabyBean for the current selection; ids passed in by the caller get a placeholder
     * BabyBean with an empty first argument.
     */
    public HashMap selectedBabies = new HashMap();
    public Button selectAllButton;
    private ViewPager titlePager;
    int mode = 0;
    /**
     * Class id to the List of BabyBean loaded for it; a missing or empty list makes onPageSelected
     * start a load.
     */
    HashMap babiesByClass = new HashMap();
    /**
     * Baby ids reported back with isRefresh from the request-910 screen, across all classes; read
     * to set the isCommit extra.
     */
    HashSet committedIds = new HashSet();
    /**
     * Each value is a HashSet of the committed bids for that class.
     */
    HashMap committedIdsByClass = new HashMap();  //key:classId  value:bid
    private View rightArrow;
    /**
     * Set false right before a programmatic notifyDataSetChanged, paired with a 300 ms delayed
     * message 1.
     */
    boolean refreshEnabled = true;
    
    @Override
    protected final void initViews() {
    	setContentView(R.layout.activity_class);
    	titlePager = (ViewPager) findViewById(R.id.class_title_pager);
    	contentPager = (ViewPager) findViewById(R.id.class_content_pager);
    	leftArrow = findViewById(R.id.class_left_arrow);
    	rightArrow = findViewById(R.id.class_right_arrow);
    	selectAllButton = (Button) findViewById(R.id.btn_select_all);
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen width, minus the horizontal spacing, evenly among the columns; the 1f
        // factor forces float division before truncation, e.g. (1080 - 40) / 4f = 260 px.
        itemWidth = (int) ((dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.class_item_hspace)) / (getResources().getInteger(R.integer.class_num_columns) * 1f));  

        mode = getIntent().getIntExtra("mode", 0);
        if(mode == 1){  //选择宝宝
        	selectAllButton.setVisibility(View.VISIBLE);
        	((Button) findViewById(R.id.btn_category)).setVisibility(View.VISIBLE);
        	Button multiBabySelectCommit = (Button) findViewById(R.id.btn_right);
        	multiBabySelectCommit.setText("确定");
        	multiBabySelectCommit.setVisibility(View.VISIBLE);
        	// Preselected baby ids from the caller; a null list leaves the selection empty.
        	ArrayList<String> babyIds = getIntent().getStringArrayListExtra("data");
        	if(babyIds != null){
        		for (String id : babyIds){
        			selectedBabies.put(id, new BabyBean("", id));
        		}
        	}
        }else{
        	findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        }
        
        entryType = getIntent().getIntExtra("intent_to", 0); // 0: 成长档案, 1: 家园共育
    	TextView titleView = (TextView) findViewById(R.id.title_text);
    	if(entryType == 0){
    		titleView.setText("成长档案");
    	}else if(entryType == 1){
    		// Entry type 1 overrides mode with 2 before the mode check below, so the selection
    		// title is only set when entry type isn't 1.
    		mode = 2;
    		titleView.setText("家园共育");
    	}
        if(mode == 1){  //选择宝宝
        	titleView.setText("选择宝宝");
        }
        
        titlePager.setAdapter(new ClassTitlePagerAdapter(AppContext.classInfos));
        contentPager.setAdapter(new ClassPagerAdapter2(this));
        
        // Called directly so the first page gets its arrow visibility, currentClassId and initial
        // data load.
        onPageSelected(currentPage);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 910 is the request code used when ChildStateActivity is started from onItemClick.
        if (requestCode == 910 && data != null) {
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            if(isRefresh){
                String bid = data.getStringExtra("bid");
                if(!StringUtils.isEmpty(bid)){
                	committedIds.add(bid);
                	// The bid is filed under currentClassId, i.e. whichever class page is current
                	// when the result arrives.
                	if(committedIdsByClass.get(currentClassId) != null){
                		((HashSet)committedIdsByClass.get(currentClassId)).add(bid);
                	}else{
                		HashSet idSet = new HashSet();
                		idSet.add(bid);
                		committedIdsByClass.put(currentClassId, idSet);
                	}
                	
                	BaseAdapter adapter = (BaseAdapter)adaptersByClass.get(currentClassId);
                    if(adapter != null){
                    	refreshEnabled = false;
                    	adapter.notifyDataSetChanged();
	                    handler.sendEmptyMessageDelayed(1, 300);  //禁止0.3秒内上下拉刷新
                    }
                    
                    // Started whenever a non-empty bid comes back, even if no adapter exists for
                    // the current class.
                    new DayInfoUpdateThread(this, bid).start();
                }
            }
        }
    }
    
    @Override
    protected final void initListeners() {
    	titlePager.setOnPageChangeListener(new ClassPageChangeListener(this));
    	contentPager.setOnPageChangeListener(this);
    	selectAllButton.setOnClickListener(this);
    	findViewById(R.id.btn_category).setOnClickListener(this);
    	findViewById(R.id.btn_right).setOnClickListener(this);
    	findViewById(R.id.class_left_arrow).setOnClickListener(this);
    	findViewById(R.id.class_right_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch(v.getId()){
    	case R.id.class_left_arrow:
    		// Moving the content pager fires onPageSelected through this listener, which syncs the
    		// title pager and arrows.
    		if(currentPage > 0){
    			currentPage--;
    			contentPager.setCurrentItem(currentPage, true);
    		}
    		break;
    	case R.id.class_right_arrow:
    		// Stops at the last class; with no classes the button does nothing.
    		if(AppContext.classInfos != null && AppContext.classInfos.size() > 0 && currentPage < AppContext.classInfos.size()-1){
    			currentPage++;
    			contentPager.setCurrentItem(currentPage, true);
    		}
    		break;
    	case R.id.checkbox_select:
    		Logger.log("<ParentsMessageActivity>", "选择宝宝=====>");
    		CheckBox checkBox = (CheckBox) v;
			Object o = v.getTag();
			// The checkbox's tag must be the BabyBean it stands for; its new checked state decides
			// add or remove.
			if(o instanceof BabyBean){
				BabyBean baby = (BabyBean) o;
				if(checkBox.isChecked()){
					selectedBabies.put(baby.getId(), baby);
				}else{
					selectedBabies.remove(baby.getId());
				}
			}
			break;
    	case R.id.btn_right:
    		if(mode == 1){  //选择宝宝
				saveSelection();
				finish();
			}else{
				finish();
			}
    		break;
    	case R.id.btn_category:
    		finish();
    		break;
    	case R.id.btn_select_all:
    		Button selectAllBtn = (Button) v;
    		List babies = (List)babiesByClass.get(currentClassId);

    		CharSequence txt = selectAllBtn.getText();
    		// The button text doubles as its state: choose-all selects every loaded baby of the
    		// current class, otherwise they are all deselected. Selections made in other classes
    		// are not touched.
    		if((getString(R.string.multi_select_choose_all).equals(txt))){
    			selectAllBtn.setText(R.string.multi_select_choose_all_cancel);
    			if(babies != null){
    				for (Object s:babies) {
    					BabyBean baby = (BabyBean)s;
    					selectedBabies.put(baby.getId(), baby);
    				}
    			}
    		}else{
    			selectAllBtn.setText(R.string.multi_select_choose_all);
    			if(babies != null){
    				for (Object s:babies) {
    					BabyBean baby = (BabyBean)s;
    					selectedBabies.remove(baby.getId());
    				}
    			}
    		}
    		ClassBabyAdapter adapter = (ClassBabyAdapter) adaptersByClass.get(currentClassId);
    		if(adapter != null){
    			// Only the current class's grid is checked; if it is mid-refresh, no lock is
    			// taken.
    			if(viewHoldersByClass.get(currentClassId) != null){
    				PullToRefreshGridView gridView = ((ClassViewHolder)viewHoldersByClass.get(currentClassId)).gv;
        			if(gridView != null){
        				// The refresh lock is set only when isRefreshing() returns false, but the adapter is
        				// notified either way.
        				if(!gridView.isRefreshing()){
        					refreshEnabled = false;
        					handler.sendEmptyMessageDelayed(1, 300);  //禁止0.3秒内上下拉刷新
        				}
        			}
    			}
    			adapter.notifyDataSetChanged();
    		}
    		break;
    	}
    	
    }

    public void onBackPressed() {  
        if(mode == 1){  //选择宝宝
			saveSelection();
		}
		finish();
    }  
      
    /**
     * Only the map keys (baby ids) are returned, in HashMap iteration order; RESULT_OK is set even
     * when the selection is empty.
     */
    void saveSelection(){
    	ArrayList babyIds = new ArrayList<String>();
    	for (Object e : selectedBabies.entrySet()) {
			Map.Entry entry = (java.util.Map.Entry) e;
			babyIds.add((String)entry.getKey());
		}
    	Intent data = new Intent();
    	data.putStringArrayListExtra("data", babyIds);
		setResult(RESULT_OK, data);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	if(mode == 1){  //选择宝宝
    		// The grid cell carries its BabyViewHolder under tag_first and its BabyBean under
    		// tag_second; clicks on cells lacking either are ignored.
    		Object holderObj = view.getTag(R.id.tag_first);
    		Object babyObj = view.getTag(R.id.tag_second);
    		if(holderObj != null && holderObj instanceof BabyViewHolder &&
    				babyObj != null && babyObj instanceof BabyBean){
    			BabyViewHolder holder = (BabyViewHolder) holderObj;
    			BabyBean baby = (BabyBean) babyObj;
    			if(selectedBabies.containsKey(baby.getId())){
    				selectedBabies.remove(baby.getId());
    				holder.selectedMark.setBackgroundResource(R.drawable.checkbox_unselect);
    			}else{
    				selectedBabies.put(baby.getId(), baby);
    				holder.selectedMark.setBackgroundResource(R.drawable.checkbox_select);
    			}
    		}
    	}else{
    		Object object = view.getTag(R.id.tag_second);
    		if(object != null && object instanceof BabyBean){
    			BabyBean baby = (BabyBean) object;
    			// Entry type 0 opens the baby's home screen, labelled with the current page's
    			// class title; any other entry type opens the state screen for a result.
    			if(entryType == 0){
    				Intent intent = new Intent(this, BabyHomeActivity.class);
    				if(AppContext.classInfos != null && AppContext.classInfos.size() > 0){
    					intent.putExtra("className", ((ClassBean)AppContext.classInfos.get(currentPage)).getTitle());
    				}
                    intent.putExtra("baby", baby);
                    startActivity(intent);
    			}else{
    				Intent intent = new Intent(this, ChildStateActivity.class);
    				// The class id is written into the bean before it is passed along.
    				baby.setClassID(currentClassId);
    				if(committedIds.contains(baby.getId())){
    					intent.putExtra("isCommit", true);
					}else{
						intent.putExtra("isCommit", false);
					}
    				intent.putExtra("baby", baby);
                    startActivityForResult(intent, 910);
    			}
                // The slide transition is applied only above API level 4 (DONUT).
                if(AppStorage.sdkVersion > Build.VERSION_CODES.DONUT){
                	overridePendingTransition(R.anim.child_in_from_right, R.anim.child_out_to_left);
                }
    		}
    	}
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) { 
    	if(mode == 1){  //选择宝宝
    		// Each page change resets select-all to its "choose all" state, since that toggle only
    		// covers the page's own class.
    		selectAllButton.setText(R.string.multi_select_choose_all);
    	}
    	currentPage = position;
    	titlePager.setCurrentItem(currentPage, true);
    	
    	if(position == 0){
    		leftArrow.setVisibility(View.INVISIBLE);
    	}else{
    		leftArrow.setVisibility(View.VISIBLE);
    	}
    	
    	// The right arrow shows only when there are at least two classes and this isn't the last,
    	// e.g. 3 classes at position 2 hides it.
    	if(AppContext.classInfos != null && AppContext.classInfos.size() > 1 && position != AppContext.classInfos.size()-1){
    		rightArrow.setVisibility(View.VISIBLE);
    	}else{
    		rightArrow.setVisibility(View.INVISIBLE);
    	}
    	
    	// The class id becomes current only when the position maps to a non-null ClassBean with a
    	// non-null id; otherwise the previous currentClassId stays.
    	if(AppContext.classInfos != null && position < AppContext.classInfos.size() && AppContext.classInfos.get(position) != null){
    		String classId = ((ClassBean)AppContext.classInfos.get(position)).getId();
    		if(classId != null){
    			currentClassId = classId;
    			List babies = (List)babiesByClass.get(classId);
    			if(babies == null || babies.size() == 0){
    				//初次加载
    				new ClassDataLoadTask(this, classId, 0).start();
    			}
    		}
    	}
    }

	@Override
	public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
		// Reloads only the current class, passing 1 as the last argument where the first load
		// passes 0.
		if(AppContext.classInfos != null && currentPage >= 0 && currentPage < AppContext.classInfos.size()){
			new ClassDataLoadTask(this, currentClassId, 1).start();
		}
	}

}
