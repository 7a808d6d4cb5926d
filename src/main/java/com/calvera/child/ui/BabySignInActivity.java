/*
 * Runs a roll-call screen where staff mark the children of each class as signed in or signed out.
 * Two pagers work together: babyPager holds one grid page per class and reports page changes to
 * onPageSelected, and classPager shows the class titles through its own BabySignInPageListener.
 * Per-class state lives in maps keyed by class id (children, signed children, sign-out counts,
 * adapters, view holders), while checkedStudents holds the current selection keyed by child id
 * across all classes. The field mode picks sign-in (0) or sign-out (1). Taps on cells and the
 * select-all button fill the selection, and the submit button builds a comma-joined id list and
 * shows a ConfirmDialog whose callback receives it.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvera.child.R;
import com.calvera.child.adapter.ClassTitlePagerAdapter;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.BabyBeanWithOtherInfor;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.AnimUtil;
import com.calvera.child.util.DateUtil;
import com.calvera.child.util.Logger;
import com.calvera.child.view.ConfirmDialog;

import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 宝贝点名：签到与签退
 * 
 */
public class BabySignInActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

    /**
     * Names of the checked children, each followed by a full-width comma, for the confirm dialog;
     * it is rebuilt from empty on every submit.
     */
    private String selectedNames;
    private View backView;
    private Button modeButton;
    private ViewPager classPager;
    ViewPager babyPager;
    private View prevButton;
    private View nextButton;
    /**
     * Position of the shown class in classList and the page index of both pagers; most lookups
     * below index classList with it.
     */
    private int currentIndex;
    Button selectAllButton;

    /**
     * 0 means sign-in and 1 means sign-out; only the switch-mode button changes it, and it decides
     * which children can be picked, the submit label and which counts are shown.
     */
    int mode;
	/**
	 * Width in pixels of one grid column, computed once in initViews.
	 */
	int itemWidth;
    Button submitButton;

    TextView totalText, signedText, unsignedText;

    /**
     * Number of children sent on submit: those checked plus those already done in the current
     * mode; a value of 0 cancels the submit.
     */
    int selectedCount;
	List classList = new ArrayList();// 班级信息集合
	/**
	 * Child id to BabyBeanWithOtherInfor for every child currently picked; page changes keep it,
	 * while mode switches and select-none clear it.
	 */
	HashMap checkedStudents = new HashMap();
	/**
	 * Class id to the BabySignInGridAdapter of that class's grid, notified so cells redraw after
	 * the selection or the mode changes.
	 */
	HashMap studentAdapters = new HashMap();
	/**
	 * Class id to the list of that class's children whose isSign is true; refreshClassStats clears
	 * and refills the same list object.
	 */
	HashMap signedByClass = new HashMap();//本页已经签到的孩子
	/**
	 * Class id to the ClassViewHolder whose view_bottom holds the submit bar and whose
	 * view_gvbottom is shown or hidden with it.
	 */
	HashMap classHolders = new HashMap();
	/**
	 * Class id to the full child list of that class; every count and selection check reads this
	 * list.
	 */
	HashMap studentsByClass = new HashMap();
    /**
     * Chooses between the two drawable sets for the mode button; it is private and keeps its
     * initial true here.
     */
    private boolean useDefaultSkin = true;
    /**
     * Set to false right before a grid redraw caused by a selection change; handler message 1
     * follows 300 ms later.
     */
    boolean skipAnimation = true;
    /**
     * Class id to an Integer count of children whose isLogout is true, written by
     * refreshClassStats.
     */
    private HashMap logoutCountByClass = new HashMap();//签退总人数by班级
    /**
     * Receives message 1, sent with a 300 ms delay after selection redraws and after
     * refreshClassStats shows the bottom bar.
     */
    Handler handler = new BabySignInHandler(this);

	/**
	 * 初始化View
	 */
	@Override
	protected final void initViews() {
        // Column width = (screen width − left margin) / column count, in float and then truncated;
        // e.g. 1080 px, a 30 px margin and 5 columns give (1080 − 30) / 5 = 210. This runs before
        // setContentView because it needs only the display metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        itemWidth = (int) ((displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.gv_margin_left))/(getResources().getInteger(R.integer.baby_gvnumColumns)*1f));

        // Must come before every findViewById below, which would return null without the inflated
        // layout.
        setContentView(R.layout.activity_baby_signin);

		backView = findViewById(R.id.baby_signin_back);
        ((TextView)findViewById(R.id.baby_signin_title)).setText("宝贝点名");
        View calendarCircle = findViewById(R.id.real_calendar_circle_layout);

        TextView digitalTimeDate = (TextView) findViewById(R.id.baby_signin_day);
        TextView digitalTimeMonth = (TextView) findViewById(R.id.baby_signin_month);

        long time = System.currentTimeMillis();
        // Shows today's two-digit day, with the month from DateUtil next to it after a slash.
        digitalTimeDate.setText(new SimpleDateFormat("dd").format(new Date(time)));
        digitalTimeMonth.setText("/"+DateUtil.formatMonth(System.currentTimeMillis())+"月");

        // Pulses the calendar circle between 0.85 and 1.1 scale over one second; tapping the
        // circle opens the statistics screen.
        ObjectAnimator scaleAnimator = AnimUtil.pulse(calendarCircle, 0.85f,1.1f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.start();

		classPager = (ViewPager) findViewById(R.id.baby_signin_classviewpager);
        babyPager = (ViewPager) findViewById(R.id.baby_signin_studentviewpager);
        prevButton = findViewById(R.id.baby_signin_prevclassenter);
        nextButton = findViewById(R.id.baby_signin_nextclassenter);
        selectAllButton = (Button) findViewById(R.id.baby_signin_selectall);

        // Takes a copy of the shared class list; with no classes, classList stays empty, the
        // pagers have no pages and most actions below stop at their size checks.
        if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
			classList.addAll(AppContext.classInfos);
		}

        // Only babyPager reports to this activity's onPageSelected, so swiping the child grids is
        // what drives currentIndex and data loading.
        babyPager.setAdapter(new BabySignInPagerAdapter(this));
        babyPager.setOnPageChangeListener(this);

        classPager.setAdapter(new ClassTitlePagerAdapter(classList));
        classPager.setOnPageChangeListener(new BabySignInPageListener(this));
        babyPager.setCurrentItem(0);
        modeButton = (Button) findViewById(R.id.baby_signin_switchmode);
        // mode starts at 0, so the button starts with the sign-in drawable.
        if (useDefaultSkin) {
            modeButton.setBackgroundResource(R.drawable.baby_signin_status_enter);
        } else {
            modeButton.setBackgroundResource(R.drawable.baby_signin_status_enter2);
        }
        totalText = (TextView) findViewById(R.id.baby_signin_total_text);
        signedText = (TextView) findViewById(R.id.baby_signin_signed_text);
        unsignedText = (TextView) findViewById(R.id.baby_signin_unsigned_text);

	}

	/**
	 * 初始化事件监听
	 */
	@Override
	protected final void initListeners() {
        // All these clicks go to onClick, which tells them apart by view id.
        selectAllButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        findViewById(R.id.real_calendar_circle_layout).setOnClickListener(this);
	}

    /**
     * Starts loading the children of the class at currentIndex with flag 0 and sets the arrows:
     * prev is hidden and next is hidden only on the last class. With one class, 0 == 0 hides next;
     * with no classes, size − 1 is −1, so next stays visible.
     */
    @Override
	protected final void loadData() {
		super.loadData();
        if (classList.size() > 0) {

            // A class without an id gets no load task.
            ClassBean classInfo = (ClassBean) classList.get(currentIndex);
            if (classInfo != null && classInfo.getId() != null) {
                LoadClassBabiesTask task = new LoadClassBabiesTask(this, classInfo.getId(), 0);
                task.start();
            }
        }
        classPager.setCurrentItem(currentIndex, true);
        prevButton.setVisibility(View.INVISIBLE);
        if (currentIndex == classList.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Dispatches every click in the screen, including the submit buttons inside the pager pages.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.baby_signin_back:
			finish();
			break;
        case R.id.real_calendar_circle_layout:
            // Opens the statistics screen with a slide-from-right transition.
            Intent intent = new Intent(this, BabySignInStatisticsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
        case R.id.baby_signin_prevclassenter:
            // Prev and next change currentIndex and page babyPager; onPageSelected then syncs
            // classPager, the arrows and the stats.
            if(currentIndex > 0){
                currentIndex--;
                babyPager.setCurrentItem(currentIndex, true);
            }
            break;
        case R.id.baby_signin_nextclassenter:
            if (currentIndex < classList.size() - 1) {
                currentIndex++;
                babyPager.setCurrentItem(currentIndex, true);
            }
            break;
        // Select-all toggles on the button text, "全选" (select all) or "全不选" (select none). It
        // needs at least one class and loaded children for the current class.
        case R.id.baby_signin_selectall:
            if (classList == null
                    || classList.size() <= 0
                    || studentsByClass == null
                    || studentsByClass.size() <= 0) {
                break;
            }
            List childList = (List) studentsByClass
                    .get(((ClassBean) classList.get(currentIndex))
                            .getId());
            if (childList == null || childList.size() <= 0) {
                break;
            }
            // Sign-in mode: if the signed list is as long as the class list, everyone has signed
            // in and there is nothing to pick.
            if (mode == 0) {
                if (signedByClass != null && signedByClass.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                    if (((List)signedByClass.get(((ClassBean) classList.get(currentIndex)).getId())).size() == childList.size()) {
                        Logger.log("<BabySignInActivity>", "已经全部签到=====>");
                        break;
                    }
                }
                // Picks every child not yet signed in (null entries are skipped), flips the label,
                // updates the submit count and redraws the grid.
                if ("全选".equals(selectAllButton.getText().toString())) {
                    showBottomButton();
                    for (Iterator iterator = childList.iterator(); iterator.hasNext();) {
                        BabyBeanWithOtherInfor baby = (BabyBeanWithOtherInfor) iterator.next();
                        if (baby == null || baby.isSign()) {
                            continue;
                        }
                        checkedStudents.put(baby.getId(), baby);
                    }
                    selectAllButton.setText("全不选");
                    updateSubmitText();
                    if (studentAdapters != null && studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                        skipAnimation = false;
                        ((BabySignInGridAdapter)studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId())).notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                    break;
                }
                // Select-none empties the whole selection map, including picks from other classes,
                // then redraws and slides the bar out.
                selectAllButton.setText("全选");
                checkedStudents.clear();
                if (studentAdapters != null && studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                    skipAnimation = false;
                    ((BabySignInGridAdapter)studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId())).notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(1, 300);
                }
                hideBottomButton();
                break;
            }
            // Sign-out mode: counts signed children that have also signed out. If that equals the
            // signed list size (e.g. 3 signed and all 3 signed out), nothing is left to pick; an
            // empty signed list also gives 0 == 0 and stops here.
            if (signedByClass != null && signedByClass.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                int temp = 0;
                for (Iterator iterator = ((List)signedByClass.get(((ClassBean) classList.get(currentIndex)).getId())).iterator(); iterator.hasNext();) {
                    BabyBeanWithOtherInfor baby = (BabyBeanWithOtherInfor) iterator.next();
                    if (baby != null && baby.isSign() && baby.isLogout()) {
                        temp++;
                    }
                }
                if (((List)signedByClass.get(((ClassBean) classList.get(currentIndex)).getId())).size() == temp) {
                    Logger.log("<BabySignInActivity>", "已经全部签退=====>");
                    break;
                }
            }
            // In sign-out mode only children who signed in and have not signed out are picked.
            if ("全选".equals(selectAllButton.getText().toString())) {
                showBottomButton();
                for (Iterator iterator = childList.iterator(); iterator.hasNext();) {
                    BabyBeanWithOtherInfor baby = (BabyBeanWithOtherInfor) iterator.next();
                    if (baby == null || !baby.isSign() || baby.isLogout()) {
                        continue;
                    }
                    checkedStudents.put(baby.getId(), baby);
                }
                selectAllButton.setText("全不选");
                updateSubmitText();
                if (studentAdapters != null && studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                    skipAnimation = false;
                    ((BabySignInGridAdapter)studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId())).notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(1, 300);
                }
                break;
            }
            selectAllButton.setText("全选");
            checkedStudents.clear();
            if (studentAdapters != null && studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId()) != null) {
                skipAnimation = false;
                ((BabySignInGridAdapter)studentAdapters.get(((ClassBean) classList.get(currentIndex)).getId())).notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(1, 300);
            }
            hideBottomButton();
            break;
        // Switching mode resets the select-all label, hides the current class's bottom bar if
        // anything was picked, drops the selection, flips mode and its drawable, then redraws the
        // counts.
        case R.id.baby_signin_switchmode:
            selectAllButton.setText("全选");
            if (checkedStudents.size() > 0
                    && currentIndex >= 0
                    && currentIndex < classHolders.size()
                    && currentIndex < classList.size()) {
                String id = ((ClassBean) classList.get(currentIndex)).getId();
                if (classHolders.get(id) != null) {
                    ((ClassViewHolder) classHolders.get(id)).view_gvbottom.setVisibility(View.GONE);
                    ((ClassViewHolder) classHolders.get(id)).view_bottom.setVisibility(View.GONE);
                }
            }
            //clear selected children
            checkedStudents.clear();
            Button buttonMode = (Button) v;
            if (mode == 0) {
                mode = 1;
                if (useDefaultSkin) {
                    buttonMode.setBackgroundResource(R.drawable.baby_signout_status_enter);
                } else {
                    buttonMode.setBackgroundResource(R.drawable.baby_signout_status_enter2);
                }
            } else {
                mode = 0;
                if (useDefaultSkin) {
                    buttonMode.setBackgroundResource(R.drawable.baby_signin_status_enter);
                } else {
                    buttonMode.setBackgroundResource(R.drawable.baby_signin_status_enter2);
                }

            }
            // Count text for the current class. In sign-in mode, 25 children with 18 signed give
            // "已签到18人" and "未签到7人". Sign-out mode uses logoutCountByClass and shows 0 signed out
            // when that class has no entry yet. The text is cleared when the class's lists are not
            // loaded.
            String className;
            int signed, unsigned;
            if (currentIndex < classList.size()) {
                className = ((ClassBean) classList.get(currentIndex)).getId();
                if (signedByClass.get(className) != null && studentsByClass.get(className) != null) {
                    totalText.setText("全班"+((List) studentsByClass.get(className)).size()+"人");
                    if (mode == 0) {
                        signed = ((List) signedByClass.get(className)).size();
                        unsigned = ((List) studentsByClass.get(className)).size()-((List) signedByClass.get(className)).size();
                        signedText.setText("已签到"+signed+"人");
                        unsignedText.setText("未签到"+unsigned+"人");
                    } else {
                        if (logoutCountByClass.get(className) != null) {
                            signed = ((Integer) logoutCountByClass.get(className)).intValue();
                            unsigned = ((List) studentsByClass.get(className)).size()-((Integer) logoutCountByClass.get(className)).intValue();
                            signedText.setText("已签退"+signed+"人");
                            unsignedText.setText("未签退"+unsigned+"人");
                        } else {
                            signedText.setText("已签退0人");
                            unsignedText.setText("未签退"+((List) studentsByClass.get(className)).size()+"人");
                        }
                    }
                } else {
                    totalText.setText(null);
                    signedText.setText(null);
                    unsignedText.setText(null);
                }
            } else {
                totalText.setText(null);
                signedText.setText(null);
                unsignedText.setText(null);
            }
            //reset student list refresh adapter
            for (Iterator iterator = studentAdapters.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getValue() != null) {
                    ((BabySignInGridAdapter) entry.getValue()).notifyDataSetChanged();
                }
            }
            break;
        case R.id.class_sign_in_submit:// the pager's pages hand their submit button's clicks here
            // Builds the id list from every child who is checked or already done in this mode,
            // each id followed by a comma (e.g. "a1,a2,"). selectedCount counts both kinds, but
            // only checked children add their names.
            if (classList == null || classList.size() <= 0) {
                break;
            }
            ClassBean student;
            List students;
            Iterator iter;
            StringBuilder ForRecordIds;
            // Sign-in path; the sign-out path below is the same except that isLogout marks a child
            // as already done.
            if (mode == 0) {
                student = (ClassBean) classList.get(currentIndex);
                if (student == null) {
                    break;
                }

                students = (List) studentsByClass.get(student.getId());
                if (students == null) {
                    break;
                }
                ForRecordIds = new StringBuilder();
                selectedCount = 0;
                selectedNames = "";
                int i = 0;
                // iter walks the list; i follows it, for the names read by index.
                for (iter = students.iterator(); iter.hasNext(); i++) {
                    BabyBeanWithOtherInfor bean = (BabyBeanWithOtherInfor) iter.next();
                    if (checkedStudents.get(bean.getId()) != null || bean.isSign()) {
                        ForRecordIds.append(bean.getId()).append(",");
                        selectedCount++;
                        if (checkedStudents.get(bean.getId()) != null) {
                            selectedNames = selectedNames
                                    + ((BabyBeanWithOtherInfor) students.get(i)).getName()
                                    + "，";
                        }
                    }
                }

                // Nothing checked and nobody already signed means no dialog.
                if (selectedCount == 0) {
                    break;
                }
                // Removes the last character, the separator written after the final name.
                selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
                // The dialog asks the user to check the list because a sign-in cannot be changed
                // afterwards; SignInConfirmCallback receives the id builder, the class and its
                // child list.
                ConfirmDialog dialog = new ConfirmDialog(
                        this,
                        "签到",
                        "请仔细核对签到名单，签到后不可修改！",
                        selectedNames,
                        "取消",
                        "签到",
                        new SignInConfirmCallback(this, ForRecordIds,
                                student, students));
                // The dialog is not shown while the activity is finishing, because its window is
                // being torn down.
                if (isFinishing()) {
                    break;
                }
                dialog.show();
                break;
            }
            // Sign-out path: the class, child list and id builder are prepared as for sign-in.
            student = (ClassBean) classList.get(currentIndex);
            if (student == null) {
                break;
            }

            students = (List) studentsByClass.get(student.getId());
            if (students == null) {
                break;
            }
            ForRecordIds = new StringBuilder();
            selectedCount = 0;
            selectedNames = "";
            int i = 0;
            for (iter = students.iterator(); iter.hasNext(); i++) {
                BabyBeanWithOtherInfor bean = (BabyBeanWithOtherInfor) iter.next();
                // A child counts if checked or already signed out.
                if (checkedStudents.get(bean.getId()) != null || bean.isLogout()) {
                    ForRecordIds.append(bean.getId()).append(",");
                    selectedCount++;
                    if (checkedStudents.get(bean.getId()) != null) {
                        selectedNames = selectedNames
                                + ((BabyBeanWithOtherInfor) students.get(i)).getName()
                                + "，";
                    }
                }
            }

            // Nothing checked and nobody signed out means no dialog.
            if (selectedCount == 0) {
                break;
            }

            // Removes the separator written after the last name.
            selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
            // SignOutConfirmCallback receives the same id builder, class and child list as in the
            // sign-in path.
            ConfirmDialog dialog = new ConfirmDialog(this, "签退", "请仔细核对签退名单，签退后不可修改！", selectedNames,
                    "取消", "签退", new SignOutConfirmCallback(this, ForRecordIds, student, students));

            // As for sign-in, no dialog while the activity is finishing.
            if (isFinishing()) {
                break;
            }

            dialog.show();
            break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Runs on every babyPager page change. The selection map is kept, but the select-all label is
	 * reset.
	 */
	@Override
	public void onPageSelected(int index) {
        selectAllButton.setText("全选");

        currentIndex = index;

        LoadClassBabiesTask task=null;

        // A class whose children are cached only has its bar and counts reapplied through
        // refreshClassStats(id, true); an empty or missing list starts a load with flag 0.
        if (index < classList.size()) {
            ClassBean classInfo = (ClassBean) classList.get(index);
            if (classInfo != null) {
                String id = classInfo.getId();
                if (id != null) {
                    List babyBeans = (List) studentsByClass.get(id);
                    if (babyBeans != null && babyBeans.size() != 0) {

                        refreshClassStats(id, true);
                    } else {

                        task = new LoadClassBabiesTask(this,
                                id, 0);
                    }
                }
            }
        }
        if (task != null) {
            task.start();
        }


        // Keeps the title pager on the same class. With 4 classes, index 0 hides prev and index 3
        // hides next; any middle index shows both.
        classPager.setCurrentItem(index, true);
        if (index == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (classList == null || index != classList.size() - 1) {
            nextButton.setVisibility(View.VISIBLE);
            return;
        } else {
            nextButton.setVisibility(View.INVISIBLE);
            return;
        }
	}

    /**
     * submitButton may still be null, and then nothing changes. The count is the size of the whole
     * selection map, e.g. 3 picks give "签到(3人)" in sign-in mode.
     */
    private void updateSubmitText() {
        if (submitButton != null) {
            if (mode == 0) {
                submitButton.setText("签到("+checkedStudents.size()+"人)");
            } else {
                submitButton.setText("签退("+checkedStudents.size()+"人)");
            }
        }
    }

    /**
     * Slides the current class's bar in only if it has a holder and the bar is GONE, so repeated
     * calls do not restart the animation; the bar's visibility itself is not set here but left to
     * ShowButtonAnimationListener.
     */
    private void showBottomButton() {
        if (currentIndex >= 0 && currentIndex < classList.size()) {
            String id = ((ClassBean) classList.get(currentIndex)).getId();
            if (classHolders.get(id) != null && ((ClassViewHolder) classHolders.get(id)).view_bottom.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
                animation.setAnimationListener(new ShowButtonAnimationListener(this, id));
                ((ClassViewHolder) classHolders.get(id)).view_bottom.startAnimation(animation);
                return;
            }
        }
    }

    /**
     * Mirror of showBottomButton: it slides out only a VISIBLE bar and hands the class id to
     * HideButtonAnimationListener.
     */
    private void hideBottomButton() {
        if (currentIndex >= 0 && currentIndex < classList.size()) {
            String id = ((ClassBean) classList.get(currentIndex)).getId();
            if (classHolders.get(id) != null && ((ClassViewHolder)classHolders.get(id)).view_bottom.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                animation.setAnimationListener(new HideButtonAnimationListener(this, id));
                ((ClassViewHolder)classHolders.get(id)).view_bottom.startAnimation(animation);
                return;
            }
        }
    }

	/**
	 * Toggles one child in or out of the selection and keeps the bottom bar in step with whether
	 * the current class still has anything picked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        Object babyBean = view.getTag(R.id.tag_grid_item);
        Object holder = view.getTag();
        // Each grid cell stores its baby under tag_grid_item and its holder as the default tag.
        // Clicks on cells without both are ignored.
        if (babyBean == null || !(babyBean instanceof BabyBean) || holder == null || !(holder instanceof BabySignInGridViewHolder)) {
            return;
        }
        // Both tags were type-checked above; from here the cell's child and holder are used
        // directly.
        BabyBeanWithOtherInfor baby = (BabyBeanWithOtherInfor) view.getTag(R.id.tag_grid_item);
        BabySignInGridViewHolder babyHolder = (BabySignInGridViewHolder) view.getTag();
        boolean isSign = baby.isSign();
        boolean isLogout = baby.isLogout();
        // In sign-in mode only children not yet signed in respond; tapping a signed child does
        // nothing.
        if (!isSign && mode == 0) {
            //click select children; not select children
            if (checkedStudents.get(baby.getId()) == null) {
                // The bar slides in before the child is added; showBottomButton only checks the
                // bar, not the map.
                showBottomButton();
                checkedStudents.put(baby.getId(), baby);
                babyHolder.statusIcon.setImageResource(R.drawable.status_selected_signin);
                updateSubmitText();
                playCheckAnimation(babyHolder);
            } else {
                // When the map is empty the bar hides. Otherwise the current class is scanned for
                // any remaining pick, because picks from other classes also keep the map
                // non-empty. Example: one pick in class A and one in class B; removing A's leaves
                // size 1, the scan of A finds none, so A's bar hides.
                checkedStudents.remove(baby.getId());
                babyHolder.statusIcon.setImageResource(R.drawable.status_unselect);
                updateSubmitText();
                if (checkedStudents.size() <= 0) {
                    hideBottomButton();
                    return;
                }
                if (currentIndex < 0 || currentIndex >= classList.size()) {
                    return;
                }
                String classId = ((ClassBean) classList.get(currentIndex)).getId();
                List list = (List) studentsByClass.get(classId);
                if (list == null) {
                    return;
                }
                // Stops at the first child of this class still in the selection.
                boolean selectedSomeone = false;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    BabyBeanWithOtherInfor ele = (BabyBeanWithOtherInfor) iterator.next();
                    if (checkedStudents.containsKey(ele.getId())) {
                        selectedSomeone = true;
                        break;
                    }
                }

                if (selectedSomeone) {
                    return;
                }
                hideBottomButton();
            }
        }
        // In sign-out mode children respond only if isLogout is false; this branch tests isLogout
        // alone.
        if (!isLogout && mode == 1) {
            //click select children; not select children
            if (checkedStudents.get(baby.getId()) == null) {
                showBottomButton();
                checkedStudents.put(baby.getId(), baby);
                babyHolder.statusIcon.setImageResource(R.drawable.status_selected_logout);
                updateSubmitText();
                playCheckAnimation(babyHolder);
            } else {
                // Same removal and bar check as in sign-in mode, using the sign-out icons.
                checkedStudents.remove(baby.getId());
                babyHolder.statusIcon.setImageResource(R.drawable.status_unselect);
                updateSubmitText();
                if (checkedStudents.size() <= 0) {
                    hideBottomButton();
                    return;
                }
                if (currentIndex < 0 || currentIndex >= classList.size()) {
                    return;
                }
                String classId = ((ClassBean) classList.get(currentIndex)).getId();
                List list = (List) studentsByClass.get(classId);
                if (list == null) {
                    return;
                }
                boolean selectedSomeone = false;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    BabyBeanWithOtherInfor ele = (BabyBeanWithOtherInfor) iterator.next();
                    if (checkedStudents.containsKey(ele.getId())) {
                        selectedSomeone = true;
                        break;
                    }
                }

                if (selectedSomeone) {
                    return;
                }
                hideBottomButton();
            }
        }
	}

    /**
     * Gives a tapped cell quick feedback: the name pulses between 0.85 and 1.1 and the thumbnail
     * between 0.95 and 1.05, each for 100 ms.
     */
    private static void playCheckAnimation(BabySignInGridViewHolder babyHolder) {
        ObjectAnimator scaleAnimator = AnimUtil.pulse(babyHolder.nameView, 0.85f,1.1f);
        scaleAnimator.setDuration(100);
        scaleAnimator.start();
        ObjectAnimator scaleAnimatoff = AnimUtil.pulse(babyHolder.thumbView, 0.95f,1.05f);
        scaleAnimatoff.setDuration(100);
        scaleAnimatoff.start();
    }

    /**
     * 刷新班级统计信息
     */
    public final void refreshClassStats(String classId, boolean reCount) {
        // Rebuilds one class's derived state from its child list: it refills the signed list in
        // place, stores the count of signed-out children and counts how many of the class's
        // children are picked. With reCount, it also shows or hides that class's bottom bar.
        // Example: 20 children, 12 signed in and 5 signed out show "已签到12人/未签到8人" in sign-in mode
        // and "已签退5人/未签退15人" in sign-out mode.
        List babyList = (List) studentsByClass.get(classId);
        List signedBabies = (List) signedByClass.get(classId);
        if (babyList != null) {
            // Creates and stores the signed list the first time, so later readers of signedByClass
            // get the same object.
            if (signedBabies == null) {
                signedBabies = new ArrayList();
                signedByClass.put(classId, signedBabies);
            }
            signedBabies.clear();
            int possiSignOut = 0;
            int checkedCountByClass = 0;
            for (Iterator iterator = babyList.iterator(); iterator.hasNext();) {
                BabyBeanWithOtherInfor baby = (BabyBeanWithOtherInfor) iterator.next();
                if (baby.isSign()) {
                    signedBabies.add(baby);
                }
                if (baby.isLogout()) {
                    possiSignOut++;
                }
                if (checkedStudents.containsKey(baby.getId())) {
                    checkedCountByClass++;
                }
            }
            logoutCountByClass.put(classId, possiSignOut);
            // The bar is touched only on request and when the class's page has registered its
            // holder.
            if (reCount && classHolders.get(classId) != null) {
                // Any pick in this class shows the bar directly, with no slide animation, and then
                // sends the delayed handler message.
                if (checkedCountByClass > 0) {
                    skipAnimation = false;
                    ((ClassViewHolder)classHolders.get(classId)).view_gvbottom.setVisibility(View.VISIBLE);
                    // Sets the submit button's text and background to match the current mode
                    // before the bar becomes visible.
                    if (mode == 0) {
                        //show button text signin
                        Button button = (Button) ((ClassViewHolder)classHolders.get(classId)).view_bottom.findViewById(R.id.class_sign_in_submit);
                        button.setText("\u7B7E \u5230");
                        button.setBackgroundResource(R.drawable.baby_signin_button_enter);
                        ((ClassViewHolder)classHolders.get(classId)).view_bottom.setVisibility(View.VISIBLE);
                    } else {
                        Button button = (Button) ((ClassViewHolder)classHolders.get(classId)).view_bottom.findViewById(R.id.class_sign_in_submit);
                        button.setText("\u7B7E \u9000");
                        button.setBackgroundResource(R.drawable.baby_signout_button_enter);
                        ((ClassViewHolder)classHolders.get(classId)).view_bottom.setVisibility(View.VISIBLE);
                    }
                    // Sent 300 ms after the bar is shown, just as after the select-all redraws.
                    handler.sendEmptyMessageDelayed(1, 300);
                } else {
                    ((ClassViewHolder)classHolders.get(classId)).view_gvbottom.setVisibility(View.GONE);
                    ((ClassViewHolder)classHolders.get(classId)).view_bottom.setVisibility(View.GONE);
                }
            }
            //set text for total signed unsigned
            totalText.setText("全班" + babyList.size() + "人");
            // In sign-out mode the "unsigned" figure is the class size minus the signed-out count,
            // not minus the signed-in count.
            if (mode == 0) {
                signedText.setText("已签到" + signedBabies.size() + "人");
                unsignedText.setText("未签到" + (babyList.size() - signedBabies.size())+"人");
            } else {
                signedText.setText("已签退" + possiSignOut + "人");
                unsignedText.setText("未签退" + ((babyList.size()) - possiSignOut) + "人");
            }
        } else {
            totalText.setText(null);
            signedText.setText(null);
            unsignedText.setText(null);
        }
	}

    /**
     * Pull-to-refresh reloads the current class with flag 1. It indexes AppContext.classInfos
     * rather than classList, and does nothing when currentIndex is out of that list's range.
     */
    @Override
    public final void onRefresh(PullToRefreshBase refreshObserver) {
        if (AppContext.classInfos != null && currentIndex >= 0 && currentIndex < AppContext.classInfos.size()) {
            LoadClassBabiesTask task2 = new LoadClassBabiesTask(this, ((ClassBean) AppContext.classInfos.get(currentIndex)).getId(), 1);
            task2.start();
            return;
        }
    }

}
