/*
 * Weekly class schedule editor: a list of days (classList) and, for the chosen day, a column of
 * editable class rows with an add footer. ScheduleLoadTask fetches a class's week, chosen by
 * classIndex, weekStart and weekEnd, with load type 1 for the previous week, 2 for the next and 3
 * for the current one. reloadItems takes the selected day's list from dayCache and loadClassItems
 * rebuilds the rows. Rows call back through ClassItemListener, and onConfirm sends a save through
 * ClassScheduleSaveTask. Each path that picks a new selectedItem first clears or removes the old
 * one.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassBean2;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.DateUtil;
import com.calvera.child.view.ClassItemListener;
import com.calvera.child.view.ClassItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityKeBiao
  extends BaseActivity
  implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, ClassItemListener
{
  /**
   * Index 0 is Monday. selectedDay follows this order, and onConfirm sends selectedDay + 1, so
   * Monday goes out as 1.
   */
  static final String[] weekNames = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
  ClassScheduleAdapter adapter;
  Activity activity = this;
  View addFooter;
  /**
   * Rows per weekday, keyed by Integer selectedDay (0 to 6) with a List of ClassBean2 as value;
   * reloadItems stores an empty list for a day that has none, so later reloads of that day reuse
   * the same list.
   */
  HashMap dayCache = new HashMap();
  private ListView classList;
  /**
   * Index into classInfos of the class being shown; the class dialog sets it from the tapped
   * position.
   */
  int classIndex = 0;
  List classInfos;
  List currentItems;
  int mode;
  ImageButton nextButton;
  ImageButton prevButton;
  /**
   * The one row being added, edited or highlighted, or null.
   */
  private ClassItemView selectedItem;
  /**
   * Weekday index of the shown day, 0 for Monday through 6, set from the tapped position in
   * classList.
   */
  int selectedDay = 0;
  private TextView titleView;
  LinearLayout itemContainer;
  TextView weekLabel;
  long weekEnd;
  long weekStart;
  /**
   * Compared against 1 and -1 by the week buttons: from either of those, the opposite button
   * reloads weekStart..weekEnd with type 3 instead of shifting.
   */
  int weekOffset;
  
  /**
   * Rows can be added only when loadType is 2, or when it is 3 and selectedDay is today's index or
   * later; for example with today's index 2, days 0 and 1 of a type 3 week get no footer, and a
   * type 1 week never gets one.
   */
  private void loadClassItems(List items, int loadType)
  {
    boolean footerVisible = false;
    itemContainer.removeAllViews();
    if ((items == null) || (items.size() == 0))
    {
      // An empty day that can be edited starts with one blank editing row and a hidden footer, so
      // the first class can be typed without pressing add.
      if ((loadType == 2) || ((loadType == 3) && (selectedDay >= DateUtil.getWeekdayIndex(new Date(System.currentTimeMillis())))))
      {
    	  ClassBean2 bean = new ClassBean2("","", 2, selectedDay);
          ClassItemView itemView = 
            (ClassItemView)getLayoutInflater().inflate(R.layout.item_class_date, null);
          this.selectedItem = itemView;
          // Right after removeAllViews the container is empty, so the index is 0 - 1 = -1, which
          // addView treats as appending at the end; the row's own index is set to -1 as well.
          this.selectedItem.setIndex(this.itemContainer.getChildCount() - 1);
          itemContainer.addView(this.selectedItem, itemContainer.getChildCount() - 1);
          this.selectedItem.setBean(bean);
          this.selectedItem.measure(0, 0);
          this.selectedItem.setOnClickListener(this);
          this.selectedItem.setListener(this);
        itemContainer.addView(this.addFooter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setFooterVisible(false);
      }
      return;
    }
    Iterator iterator = items.iterator();
    int i = 0;
    ClassBean2 bean = null;
    // Adds one row per bean, indexed 0, 1, 2 in list order; when the iterator is done, the footer
    // is added and shown or hidden, and the method returns.
    for (;;)
    {
      if (!iterator.hasNext())
      {
        if ((loadType == 2) || (
          (loadType == 3) && (selectedDay >= DateUtil.getWeekdayIndex(new Date(System.currentTimeMillis())))))
        {
          itemContainer.addView(addFooter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          // bean now holds the last item. The footer shows only when that row is in mode
          // 0.
          if ((bean == null) || (bean.mode == 0)) {
           footerVisible = true;
          }
        }
        // When editing is not allowed the footer is never added, so this call only changes the
        // visibility of a detached view.
        setFooterVisible(footerVisible);
        return;
      }
      bean = (ClassBean2)iterator.next();
      ClassItemView itemView = (ClassItemView)getLayoutInflater().inflate(R.layout.item_class_date, null);
      itemView.setListener(this);
      itemView.setBean(bean);
      itemView.setIndex(i);
      itemView.setOnClickListener(this);
      this.itemContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      i++;
    }
  }
  
  private void setFooterVisible(boolean flag)
  {
    if (flag) {
    	addFooter.setVisibility(View.VISIBLE);
    	return;
    }
    // GONE rather than INVISIBLE, so a hidden footer takes no space under the rows.
    addFooter.setVisibility(View.GONE);
  }
  
  private void showClassDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("班级");
    // Dialog items follow classInfos order, so the position passed to onClick(DialogInterface,
    // int) is used directly as classIndex.
    String[] titles = new String[classInfos.size()];
    for (int i = 0;  i < classInfos.size();  i++) {
    	titles[i] = ((ClassBean) classInfos.get(i)).getTitle();
    }
    builder.setItems(titles, this);
    builder.show();
  }
  
  @Override
  protected final void initViews()
  {
	// finish() does not return early, so the rest of initViews still runs. loadData checks the list
	// size again before using it.
	classInfos = AppContext.classInfos;
	if(classInfos==null || classInfos.size()==0){
		finish();
	}
    setContentView(R.layout.activity_ke_biao);
    classList = ((ListView)findViewById(R.id.classList));
    adapter = new ClassScheduleAdapter(this);
    classList.setAdapter(adapter);
    // The footer is inflated once; loadClassItems re-adds this same view after each
    // removeAllViews, and its add text routes to onClick as addClassTextView.
    addFooter = getLayoutInflater().inflate(R.layout.item_class_footer, null);
    addFooter.findViewById(R.id.addClassTextView).setOnClickListener(this);
    this.itemContainer = ((LinearLayout)findViewById(R.id.itemContainer));
    this.titleView = ((TextView)findViewById(R.id.classNameButton));
    this.findViewById(R.id.doneButton).setVisibility(View.INVISIBLE);
    ((TextView)findViewById(R.id.headTitle)).setText("一周课表");
    this.prevButton = ((ImageButton)findViewById(R.id.prevWeekButton));
    this.nextButton = ((ImageButton)findViewById(R.id.nextWeekButton));
    this.weekLabel = ((TextView)findViewById(R.id.weekLabel));
    this.weekLabel.setText("本周");
  }
  
  @Override
  protected final void initListeners()
  {
    prevButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    classList.setOnItemClickListener(this);
    this.titleView.setOnClickListener(this);
    this.findViewById(R.id.backButton).setOnClickListener(this);
    this.findViewById(R.id.doneButton).setOnClickListener(this);
    
  }
  
  /**
   * Deselects selectedItem and resets its bean's mode to 0, except that a row whose mode is 2
   * keeps both; either way the row is refreshed and selectedItem becomes null. Callers that must
   * drop a mode-2 row remove it from itemContainer themselves.
   */
  public final void clearSelection()
  {
    if (this.selectedItem != null)
    {
      if (this.selectedItem.getBean().mode != 2)
      {
        this.selectedItem.setSelected(false);
        this.selectedItem.getBean().mode = 0;
      }
      this.selectedItem.refresh();
    }
    this.selectedItem = null;
  }
  
  @Override
  protected final void loadData()
  {
    super.loadData();
    if ((this.classInfos != null) && (this.classInfos.size() > 0)) 
    	new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart, weekEnd, 3).start(new Void[0]);
  }
  
  /**
   * Shows selectedDay's rows for the current class: clears the selection, fetches or creates that
   * day's list in dayCache and rebuilds the container, with loadType deciding whether rows can be
   * added.
   */
  void reloadItems(int loadType)
  {
    clearSelection();
    if (dayCache != null)
    {
      currentItems = ((List)this.dayCache.get(Integer.valueOf(this.selectedDay)));
      if (this.currentItems == null)
      {
        this.currentItems = new ArrayList();
        dayCache.put(Integer.valueOf(this.selectedDay), currentItems);
      }
      // The title reads classInfos at classIndex, so classIndex must be in range.
      this.titleView.setText(((ClassBean)this.classInfos.get(this.classIndex)).getTitle());
      loadClassItems(currentItems, loadType);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    super.onClick(view);
    switch (id){
    case R.id.prevWeekButton:
    	// From the next week (weekOffset 1), going back returns to weekStart..weekEnd as type 3;
    	// otherwise both bounds move back one week and load as type 1.
    	if(weekOffset == 1){
    		new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart, weekEnd, 3).start(new Void[0]);
    	}else{
    		// one week in seconds
    		long weekStart2 = weekStart-604800l;
			long weekEnd2 = weekEnd-604800l;
			new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart2, weekEnd2, 1).start(new Void[0]);
    	}
    break;
    case R.id.nextWeekButton:
    	// Mirrors the previous-week branch: from weekOffset -1 it returns to the current week,
    	// otherwise it loads the week after weekStart..weekEnd as type 2.
    	if(weekOffset == -1){
    		new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart, weekEnd, 3).start(new Void[0]);
    	}else{
    		long weekStart2 = weekStart+604800l;
			long weekEnd2 = weekEnd+604800l;
			new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart2, weekEnd2, 2).start(new Void[0]);
    	}
    break;
    case R.id.backButton:
    	finish();
    	break;
    case R.id.classNameButton:
      	showClassDialog();
    	break;
    case R.id.addClassTextView:
        // Opens a blank row for a new class at childCount - 1, just above the footer: with three
        // rows plus the footer the count is 4, so the row goes in at index 3. The footer is hidden
        // while the new row is open.
        clearSelection();
        ClassBean2 bean = new ClassBean2("","", 2, this.selectedDay);
        ClassItemView itemView = (ClassItemView)getLayoutInflater().inflate(R.layout.item_class_date, null);
        this.selectedItem = itemView;
        this.selectedItem.setIndex(this.itemContainer.getChildCount() - 1);
        this.itemContainer.addView(this.selectedItem, this.itemContainer.getChildCount() - 1);
        this.selectedItem.setBean(bean);
        this.selectedItem.measure(0, 0);
        this.selectedItem.setOnClickListener(this);
        this.selectedItem.setListener(this);
        setFooterVisible(false);
      break;
    case R.id.timePeriodKey:
    	 // Row taps select only under the same test loadClassItems uses for loadType: mode 2, or
    	 // mode 3 with selectedDay today's index or later.
    	 if ((mode != 2) && ((mode != 3) || (selectedDay < DateUtil.getWeekdayIndex(new Date(System.currentTimeMillis())))))
    		 break;
 	    // Tapping the already selected row does nothing. A different selected row still in mode 2
 	    // is dropped from the container, since clearSelection would leave it in place; any other
 	    // row is deselected.
 	    if (this.selectedItem != null){
 	      if (this.selectedItem.equals(view))
 	        break;
 	      if (this.selectedItem.getBean().mode == 2){
 	    	  this.itemContainer.removeView(this.selectedItem);
 	      }else{
 	    	  clearSelection();	
 	      }
 	    }	
 	    this.selectedItem = ((ClassItemView)view);
	    this.selectedItem.setSelected(true);
	    this.setFooterVisible(true);
	    break;
    case R.id.btn_cancel:
        // The cancel, delete and edit buttons carry their row's ClassItemView as tag. Cancel on a
        // mode-1 row calls clearSelection, a mode-2 row is removed, and the footer is shown again
        // either way.
        ClassItemView cancelledView = (ClassItemView)view.getTag();
        ClassBean2 cancelledBean = cancelledView.getBean();
        if (cancelledBean.mode == 1)
          clearSelection();
        else if (cancelledBean.mode == 2) {
          this.itemContainer.removeView(cancelledView);
        }
        this.setFooterVisible(true);
      break;
    case R.id.btn_delete:
        ClassItemView deletedView = (ClassItemView)view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要删除吗？");
        // ClassDeleteListener is attached to the negative button, labelled "删除". The positive
        // button, "取消", only closes the dialog.
        builder.setNegativeButton("删除", new ClassDeleteListener(this, deletedView));
        builder.setPositiveButton("取消", null);
        builder.show();
      break;
    case R.id.btn_edit:
        // Edit clears any earlier selection, then makes the tagged row selectedItem and swaps it
        // to its alternate layout; requestLayout lets the container re-measure the swapped row,
        // and the footer is hidden while editing.
        clearSelection();
        this.selectedItem = ((ClassItemView)view.getTag());
        this.selectedItem.setSelected(false);
        this.selectedItem.showAlternateLayout();
        this.selectedItem.requestLayout();
        this.setFooterVisible(false);
    	break;
    }
  }
  
  @Override
  public void onItemClick(AdapterView adapterView, View view, int index, long id)
  {
    if (adapterView.equals(classList))
    {
      // The list position is the weekday index, so 0 is Monday as in weekNames;
      // notifyDataSetChanged makes the adapter redraw its rows after selectedDay changes.
      selectedDay = index;
      reloadItems(mode);
      adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	// which is the tapped item's position in classInfos; changing class reloads the week in
	// weekStart..weekEnd as type 3.
	this.classIndex = which;
    new ScheduleLoadTask(this, ((ClassBean)this.classInfos.get(this.classIndex)).getId(), weekStart, weekEnd, 3).start(new Void[0]);
  }
  
  @Override
  public final void onConfirm(ClassItemView itemView, int type, String period, String title, String content)
  {
    // Builds the save request from the row's input: type 2 sends type in without an id, any other
    // type sends save with the row bean's classID as id. ClassScheduleSaveTask also gets the row
    // view.
    HashMap params = new HashMap();
    if (type == 2){
    	 params.put("type", "in");
    }else{
    	params.put("type", "save");
    	params.put("id", new StringBuilder(String.valueOf(itemView.getBean().classID)).toString());
    }
    params.put("token", AppContext.token);
    params.put("content", content);
    params.put("class_id", ((ClassBean)this.classInfos.get(this.classIndex)).getId());
    params.put("today", new StringBuilder(String.valueOf(this.selectedDay + 1)).toString());
    // Only the exact 上午 label maps to am; any other period, null included, is sent as pm.
    params.put("ampm", "上午".equals(period) ? "am" : "pm");
    params.put("title", title);
    new ClassScheduleSaveTask(this, itemView).start(new Map[] { params });
  }
}
