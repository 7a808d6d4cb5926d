/*
 * Pager adapter that builds the main menu pages, each inflated from one layout with six item
 * slots. When AppContext.classInfos has entries, page p binds its slots to menu indices p*6
 * through p*6+5 through bindMenuItem, which reads MainMenuActivity.menuItems. Otherwise a fixed
 * page with tags 9, 10 and, if allowed, 11 is built. Every item shares the activity as its click
 * listener and carries its index as the tag. Binding also hands the unread badge views for indices
 * 2 and 10 to the activity.
 */
package com.calvera.child.ui;

import com.calvera.child.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

final class MainMenuPagerAdapter extends PagerAdapter {

	final MainMenuActivity activity;
	/**
	 * Page count returned by getCount. It is fixed at construction and not derived from
	 * menuItems.length.
	 */
	private int pageCount;

	public MainMenuPagerAdapter(MainMenuActivity mainMenuActivity, int count) {
		super();
		activity = mainMenuActivity;
		pageCount = count;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View layout = activity.getLayoutInflater().inflate(R.layout.view_main_menu_t, null);
		View v1, v2, v3, v4, v5, v6;
		// A null or empty class list selects the fixed page. That branch never reads position, so
		// every page built there looks the same.
		if ((AppContext.classInfos != null) && (AppContext.classInfos.size() > 0)) {
			v1 = layout.findViewById(R.id.mainmenu_item1);
			v2 = layout.findViewById(R.id.mainmenu_item2);
			v3 = layout.findViewById(R.id.mainmenu_item3);
			v4 = layout.findViewById(R.id.mainmenu_item4);
			v5 = layout.findViewById(R.id.mainmenu_item5);
			v6 = layout.findViewById(R.id.mainmenu_item6);

			// E.g. page 1 binds its slots to indices 6 through 11, so indices 10 and 11 fall in
			// its fifth and sixth slots.
			bindMenuItem(v1, position * 6 + 0);
			bindMenuItem(v2, position * 6 + 1);
			bindMenuItem(v3, position * 6 + 2);
			bindMenuItem(v4, position * 6 + 3);
			bindMenuItem(v5, position * 6 + 4);
			bindMenuItem(v6, position * 6 + 5);
		} else {
			v1 = layout.findViewById(R.id.mainmenu_item1);
			ImageView ic;
			TextView txt;

			v2 = layout.findViewById(R.id.mainmenu_item2);

			v3 = layout.findViewById(R.id.mainmenu_item3);

			v4 = layout.findViewById(R.id.mainmenu_item4);
			v5 = layout.findViewById(R.id.mainmenu_item5);
			v6 = layout.findViewById(R.id.mainmenu_item6);

			v1.setVisibility(View.VISIBLE);
			ic = (ImageView) v1.findViewById(R.id.mainmenu_item_ic);
			txt = (TextView) v1.findViewById(R.id.mainmenu_item_txt);
			v1.setOnClickListener(activity);
			// With one shared listener, the tag is what tells the items apart. 9, 10 and 11 are
			// also the indices of page 1's last three slots on the paged path.
			v1.setTag(9);
			v1.setBackgroundResource(R.drawable.menu_red_selector4);
			ic.setImageResource(R.drawable.menu12);
			txt.setText("通讯录");

			v2.setVisibility(View.VISIBLE);
			ic = (ImageView) v2.findViewById(R.id.mainmenu_item_ic);
			txt = (TextView) v2.findViewById(R.id.mainmenu_item_txt);
			v2.setOnClickListener(activity);
			v2.setTag(10);
			// Management style needs a current teacher whose getIs_boos is "1". Any other case
			// gets the notice style.
			if (AppStorage.currentTeacher != null
					&& "1".equals(AppStorage.currentTeacher.getIs_boos())) {
				v2.setBackgroundResource(R.drawable.menu_red_selector3);
				ic.setImageResource(R.drawable.menu11);
				txt.setText("园务管理");
			} else {
				v2.setBackgroundResource(R.drawable.menu_blue4_selector);
				ic.setImageResource(R.drawable.menu14);
				txt.setText("园务通知");
			}

			// 视频帐号存在时才显示
			if (AppStorage.currentTeacher != null
					&& "1".equals(AppStorage.currentTeacher.getIs_boos())
					&& !StringUtils.isEmpty(AppStorage.currentTeacher
							.getVideo_user())
					&& !StringUtils.isEmpty(AppStorage.currentTeacher
							.getVideo_pass())) {
				// Besides the video account, this also needs getIs_boos to be "1". The else branch
				// uses INVISIBLE, so the slot keeps its space.
				v3.setVisibility(View.VISIBLE);
				ic = (ImageView) v3.findViewById(R.id.mainmenu_item_ic);
				txt = (TextView) v3.findViewById(R.id.mainmenu_item_txt);
				v3.setOnClickListener(activity);
				v3.setTag(11);
				v3.setBackgroundResource(R.drawable.menu_blue3_selector);
				ic.setImageResource(R.drawable.menu9);
				txt.setText("视频监控");
			} else {
				v3.setVisibility(View.INVISIBLE);
			}

			// The fixed page uses only three slots. INVISIBLE keeps the space of the rest
			// reserved.
			v4.setVisibility(View.INVISIBLE);
			v5.setVisibility(View.INVISIBLE);
			v6.setVisibility(View.INVISIBLE);
		}
		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * 绑定指定的位置项视图
	 */
	private void bindMenuItem(View itemView, int index) {
		itemView.setOnClickListener(activity);
		itemView.setTag(index);
		ImageView itemIcon;
		TextView itemLabel;
		// An index past the end of menuItems gives null instead of throwing. Case 10 still shows
		// its fixed notice style then, while the other cases hide the slot.
		MenuItem mi = index < MainMenuActivity.menuItems.length ? MainMenuActivity.menuItems[index]
				: null;
		switch (index) {
		case 10:
			// Index 10 always takes the message badge, filled from activity.messageCount, whatever
			// the teacher's flags are.
			activity.messageTipView = (TextView) itemView
					.findViewById(R.id.view_menu_tv_msgcounts2);
			UnreadRefreshThread.showCount(activity.messageTipView, activity.messageCount);
			// The menu entry's own look is used only for a teacher with getIs_boos "1". Anyone
			// else sees the notice style, so this slot is never hidden.
			if ((mi != null) && (AppStorage.currentTeacher != null)
					&& "1".equals(AppStorage.currentTeacher.getIs_boos())) {
				itemView.setVisibility(View.VISIBLE);
				itemIcon = (ImageView) itemView
						.findViewById(R.id.mainmenu_item_ic);
				itemLabel = (TextView) itemView
						.findViewById(R.id.mainmenu_item_txt);
				itemView.setBackgroundResource(mi.background);
				itemIcon.setImageResource(mi.icon);
				itemLabel.setText(mi.title);
			} else {
				itemView.setVisibility(View.VISIBLE);
				itemIcon = (ImageView) itemView
						.findViewById(R.id.mainmenu_item_ic);
				itemLabel = (TextView) itemView
						.findViewById(R.id.mainmenu_item_txt);
				itemView.setBackgroundResource(R.drawable.menu_blue4_selector);
				itemIcon.setImageResource(R.drawable.menu14);
				itemLabel.setText("园务通知");
			}
			break;
		// Besides the video account, a menu entry and getIs_boos "1" are both required. If any
		// check fails the slot becomes INVISIBLE.
		case 11:
			// 视频帐号存在时才显示
			if ((mi != null) && (AppStorage.currentTeacher != null)
					&& "1".equals(AppStorage.currentTeacher.getIs_boos())
					&& !StringUtils.isEmpty(AppStorage.currentTeacher
							.getVideo_user())
					&& !StringUtils.isEmpty(AppStorage.currentTeacher
							.getVideo_pass())) {
				itemView.setVisibility(View.VISIBLE);
				itemIcon = (ImageView) itemView
						.findViewById(R.id.mainmenu_item_ic);
				itemLabel = (TextView) itemView
						.findViewById(R.id.mainmenu_item_txt);
				itemView.setBackgroundResource(mi.background);
				itemIcon.setImageResource(mi.icon);
				itemLabel.setText(mi.title);
			} else {
				itemView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			if (mi != null) {
				itemView.setVisibility(View.VISIBLE);
				itemIcon = (ImageView) itemView
						.findViewById(R.id.mainmenu_item_ic);
				itemLabel = (TextView) itemView
						.findViewById(R.id.mainmenu_item_txt);
				// Index 2 exists only on page 0, so the dynamic badge view is bound only when page
				// 0 is instantiated.
				if (index == 2) {
					// 只有该项需要设置消息提示气泡
					activity.dynamicTipView = (TextView) itemView
							.findViewById(R.id.view_menu_tv_msgcounts);
					UnreadRefreshThread.showCount(activity.dynamicTipView, activity.dynamicCount);
				}
				itemView.setBackgroundResource(mi.background);
				itemIcon.setImageResource(mi.icon);
				itemLabel.setText(mi.title);
			} else {
				itemView.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
