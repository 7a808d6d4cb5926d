/*
 * Builds one pager page per class in the activity's classList, each holding a pull-to-refresh grid
 * of that class's students. instantiateItem looks up, or creates and stores, the class's student
 * list, signed list and grid adapter in the activity's maps, keyed by class id. It wires the
 * grid's click, refresh and submit listeners to the activity and records the page's
 * ClassViewHolder in classHolders. LoadClassBabiesTask and the button animation listeners use that
 * holder to reach the page's views.
 */
package com.calvera.child.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.ClassViewHolder;
import com.calvera.child.common.AppContext;

import java.util.ArrayList;
import java.util.List;

final class BabySignInPagerAdapter extends PagerAdapter {

    BabySignInPagerAdapter(BabySignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the view is removed. The entries in studentsByClass, signedByClass, studentAdapters and
     * classHolders stay, so a re-created page reuses the same lists and adapter.
     */
    public void destroyItem(ViewGroup container, int position, Object o) {
        ((ViewPager) container).removeView((View) o);
    }

    @Override
    public int getCount() {
        return this.activity.classList != null ? this.activity.classList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated container itself as the page key, so the page check
        // is plain view equality.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View gridViewContainer = activity.getLayoutInflater().inflate(R.layout.baby_sign_in_grid_container, null);
        ClassViewHolder classViewHolder = new ClassViewHolder();
        PullToRefreshGridView gridView = (PullToRefreshGridView) gridViewContainer.findViewById(R.id.babySignInGrid);
        classViewHolder.gv = gridView;
        classViewHolder.view_bottom = gridViewContainer.findViewById(R.id.class_sign_in_buttom_containger);
        classViewHolder.view_gvbottom = gridViewContainer.findViewById(R.id.viewbottom);
        
        // Both bottom bars start hidden. ShowButtonAnimationListener and
        // HideButtonAnimationListener switch them later through classHolders.
        classViewHolder.view_bottom.setVisibility(View.GONE);
        classViewHolder.view_gvbottom.setVisibility(View.GONE);
        ((ViewPager) container).addView(gridViewContainer, 0);
        
        // getCount bounds position to classList's size, so this lookup stays in range while
        // classList does not shrink.
        String classId = ((ClassBean) this.activity.classList.get(position)).getId();

        // The empty list is stored before any data exists, so that a later LoadClassBabiesTask
        // fills this same object that the adapter below holds.
        List students = (List) this.activity.studentsByClass.get(classId);
        List signed;
        if (students == null) {
            students = new ArrayList();
            this.activity.studentsByClass.put(classId, students);
        }

        signed = (List) this.activity.signedByClass.get(classId);
        // refreshClassStats is called with true only when the signed list is first created for a
        // class. A page rebuilt for a class already seen skips the call.
        if (signed == null) {
            signed = new ArrayList();
            this.activity.signedByClass.put(classId, signed);
            this.activity.refreshClassStats(classId, true);
        }

        BabySignInGridAdapter gridAdapter = (BabySignInGridAdapter) this.activity.studentAdapters.get(classId);
        if (gridAdapter == null) {
            // The shared student list becomes the adapter's mode 0 list, and the signed list
            // becomes its list for the other mode.
            gridAdapter = new BabySignInGridAdapter(this.activity, students, signed);
        }
        
        //设置gridview
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this.activity);
       

        gridView.setOnScrollListener(AppContext.mPauseOnScrollListener);
        
        // config gridview底部条
        gridView.getRefreshableView().setTag(classViewHolder.view_bottom);
        gridView.setOnRefreshListener(this.activity);

        // 设置确定按钮监听
        
        (gridViewContainer.findViewById(R.id.class_sign_in_submit)).setOnClickListener(this.activity);
        // The adapter is stored so that the next page built for this class, and
        // LoadClassBabiesTask, find and reuse it.
        this.activity.studentAdapters.put(classId, gridAdapter);
        classViewHolder.progressView = gridViewContainer.findViewById(R.id.progress_indicator_view);
        classViewHolder.errorView = gridViewContainer.findViewById(R.id.progress_error_view);
        classViewHolder.errorMessage = (TextView) gridViewContainer.findViewById(R.id.progress_error_label);
        classViewHolder.reloadButton = (Button) gridViewContainer.findViewById(R.id.progress_reload_button);
        
        gridViewContainer.setTag(classViewHolder);
        // An empty student list means nothing has loaded yet, so the progress view shows. The
        // error view stays hidden in both cases.
        if (students.size() == 0) {
            classViewHolder.progressView.setVisibility(View.VISIBLE);
            classViewHolder.errorView.setVisibility(View.INVISIBLE);
        } else {
            classViewHolder.progressView.setVisibility(View.INVISIBLE);
            classViewHolder.errorView.setVisibility(View.INVISIBLE);
        }
        // This replaces any holder left by an earlier page instance for the same class, so later
        // lookups reach the live views.
        this.activity.classHolders.put(classId, classViewHolder);
        return gridViewContainer;
    }
    
    final BabySignInActivity activity;
}
