package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.bean.BabyBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Grid adapter for one class's babies. displayMode 1 shows a selection mark, and mode 2 shows a
 * committed badge and status icon.
 */
final class ClassBabyAdapter extends BaseAdapter {
	private List babies;
	final ClassActivityT activity;

	private int displayMode = 0;
	private HashMap selectedIds;

	public ClassBabyAdapter(ClassActivityT paramClassActivityT,
			List paramList, int paramInt, HashMap paramHashMap) {
		this.activity = paramClassActivityT;
		this.babies = paramList;

		this.displayMode = paramInt;
		this.selectedIds = paramHashMap;
	}

	@Override
	public final int getCount() {
		if (this.babies == null)
			return 0;
		return this.babies.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		BabyViewHolder localBabyViewHolder;
		// The inflated layout depends on displayMode, so the holder fields set here do as well.
		// displayMode is fixed per adapter, which keeps recycled rows matching.
		if (paramView == null) {
			localBabyViewHolder = new BabyViewHolder(this);
			if (this.displayMode == 1) {
				paramView = LayoutInflater.from(paramViewGroup.getContext())
						.inflate(2130903163, null);

				localBabyViewHolder.selectedMark = paramView
						.findViewById(2131165832);
			} else {
				paramView = LayoutInflater.from(paramViewGroup.getContext())
						.inflate(2130903162, null);

				localBabyViewHolder.statusIcon = ((ImageView) paramView
						.findViewById(2131165830));
				localBabyViewHolder.badge = ((ImageView) paramView
						.findViewById(2131165827));
			}
			localBabyViewHolder.avatar = ((ImageView) paramView
					.findViewById(2131165826));
			localBabyViewHolder.nameView = ((TextView) paramView
					.findViewById(2131165828));
			// The holder and the baby bean are stored under separate tag keys, so both can sit on
			// one view.
			paramView.setTag(2131165209, localBabyViewHolder);
			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
					0, 0);
			// -1 is MATCH_PARENT. Row height is itemWidth plus two dimension resources.
			localLayoutParams.width = -1;
			localLayoutParams.height = (this.activity.itemWidth
					+ this.activity.getResources().getDimensionPixelSize(
							2131361799) + this.activity.getResources()
					.getDimensionPixelSize(2131361801));
			paramView.setLayoutParams(localLayoutParams);
		} else {
			localBabyViewHolder = (BabyViewHolder) paramView
					.getTag(2131165209);
		}
		// When refreshEnabled is false the avatar is left as is, so a recycled row keeps its last
		// image.
		if (this.activity.refreshEnabled) {
			if (!StringUtils.isEmpty(((BabyBean) this.babies.get(paramInt))
					.getThumb())) {
				AppContext.imageLoader.displayImage(((BabyBean) this.babies.get(paramInt)).getThumb() + "!t150?_upt="
						+ StringUtils.upt(((BabyBean)this.babies.get(paramInt)).getThumb(), "!t150"),
						localBabyViewHolder.avatar, AppContext.options_icon);
			} else {
				localBabyViewHolder.avatar.setImageResource(2130837505);
			}
		}
		localBabyViewHolder.nameView.setText(((BabyBean) this.babies
				.get(paramInt)).getName());
		if (this.displayMode == 1) {
			// Selection is looked up by baby id in the shared selectedIds map, not by position.
			if (this.selectedIds.containsKey(((BabyBean) this.babies
					.get(paramInt)).getId())) {
				localBabyViewHolder.selectedMark
						.setBackgroundResource(2130837548);
			} else {
				localBabyViewHolder.selectedMark
						.setBackgroundResource(2130837547);
			}
			localBabyViewHolder.selectedMark.setVisibility(0);
			paramView.setTag(2131165210, this.babies.get(paramInt));
		} else {
			paramView.setTag(2131165210, this.babies.get(paramInt));
			if (this.displayMode == 2) {
				if (this.activity.committedIds
						.contains(((BabyBean) this.babies.get(paramInt)).getId())) {
					localBabyViewHolder.badge.setVisibility(0);
					localBabyViewHolder.badge.setImageResource(2130837583);
					localBabyViewHolder.statusIcon
							.setImageResource(2130837851);
				} else {
					localBabyViewHolder.badge.setVisibility(4);
					localBabyViewHolder.statusIcon
							.setImageResource(2130838064);
				}
			}
		}
		return paramView;
	}
}
