package com.calvera.child.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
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
						.inflate(R.layout.view_baby_sign_in_baby_item3, null);

				localBabyViewHolder.selectedMark = paramView
						.findViewById(R.id.view_baby_sign_in_baby_item_name_call);
			} else {
				paramView = LayoutInflater.from(paramViewGroup.getContext())
						.inflate(R.layout.view_baby_sign_in_baby_item2, null);

				localBabyViewHolder.statusIcon = ((ImageView) paramView
						.findViewById(R.id.view_baby_sign_in_baby_item_iv_bkg));
				localBabyViewHolder.badge = ((ImageView) paramView
						.findViewById(R.id.view_baby_sign_in_baby_item_state_imageview));
			}
			localBabyViewHolder.avatar = ((ImageView) paramView
					.findViewById(R.id.view_baby_sign_in_baby_item_head_imageview));
			localBabyViewHolder.nameView = ((TextView) paramView
					.findViewById(R.id.view_baby_sign_in_baby_item_name_textview));
			// The holder and the baby bean are stored under separate tag keys, so both can sit on
			// one view.
			paramView.setTag(R.id.tag_first, localBabyViewHolder);
			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
					0, 0);
			// Row height is itemWidth plus two dimension resources.
			localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			localLayoutParams.height = (this.activity.itemWidth
					+ this.activity.getResources().getDimensionPixelSize(
							R.dimen.baby_item_name_height) + this.activity.getResources()
					.getDimensionPixelSize(R.dimen.baby_item_name_margin));
			paramView.setLayoutParams(localLayoutParams);
		} else {
			localBabyViewHolder = (BabyViewHolder) paramView
					.getTag(R.id.tag_first);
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
				localBabyViewHolder.avatar.setImageResource(R.drawable.avatar_default_big);
			}
		}
		localBabyViewHolder.nameView.setText(((BabyBean) this.babies
				.get(paramInt)).getName());
		if (this.displayMode == 1) {
			// Selection is looked up by baby id in the shared selectedIds map, not by position.
			if (this.selectedIds.containsKey(((BabyBean) this.babies
					.get(paramInt)).getId())) {
				localBabyViewHolder.selectedMark
						.setBackgroundResource(R.drawable.btn_check_on);
			} else {
				localBabyViewHolder.selectedMark
						.setBackgroundResource(R.drawable.btn_check_off);
			}
			localBabyViewHolder.selectedMark.setVisibility(View.VISIBLE);
			paramView.setTag(R.id.tag_second, this.babies.get(paramInt));
		} else {
			paramView.setTag(R.id.tag_second, this.babies.get(paramInt));
			if (this.displayMode == 2) {
				if (this.activity.committedIds
						.contains(((BabyBean) this.babies.get(paramInt)).getId())) {
					localBabyViewHolder.badge.setVisibility(View.VISIBLE);
					localBabyViewHolder.badge.setImageResource(R.drawable.btn_riping);
					localBabyViewHolder.statusIcon
							.setImageResource(R.drawable.orange_bkg);
				} else {
					localBabyViewHolder.badge.setVisibility(View.INVISIBLE);
					localBabyViewHolder.statusIcon
							.setImageResource(R.drawable.whit_bkg);
				}
			}
		}
		return paramView;
	}
}
