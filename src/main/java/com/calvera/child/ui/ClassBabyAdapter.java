/*
 * Fills a grid of baby cells for one class page, using one of two layouts chosen by displayMode.
 * Mode 1 shows a check mark driven by the selectedIds map. Any other mode uses the second layout,
 * and mode 2 also marks babies whose id is in the activity's committedIds. Each cell keeps its
 * BabyViewHolder under tag_first and the currently bound BabyBean under tag_second.
 */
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

final class ClassBabyAdapter extends BaseAdapter {
	/**
	 * This is a raw list of BabyBean and may be null, in which case the grid shows no cells.
	 */
	private List babies;
	final ClassActivityT activity;

	private int displayMode = 0;
	/**
	 * ClassPagerAdapter2 passes the activity's selectedBabies here; only its keys are checked,
	 * against baby ids.
	 */
	private HashMap selectedIds;

	public ClassBabyAdapter(ClassActivityT activity,
			List babies, int displayMode, HashMap selectedIds) {
		this.activity = activity;
		this.babies = babies;

		this.displayMode = displayMode;
		this.selectedIds = selectedIds;
	}

	@Override
	public final int getCount() {
		if (this.babies == null)
			return 0;
		return this.babies.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		BabyViewHolder holder;
		if (convertView == null) {
			holder = new BabyViewHolder(this);
			// The displayMode is set once in the constructor, so a recycled view always has the
			// layout its holder was built for.
			if (this.displayMode == 1) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.view_baby_sign_in_baby_item3, null);

				holder.selectedMark = convertView
						.findViewById(R.id.view_baby_sign_in_baby_item_name_call);
			} else {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.view_baby_sign_in_baby_item2, null);

				holder.statusIcon = ((ImageView) convertView
						.findViewById(R.id.view_baby_sign_in_baby_item_iv_bkg));
				holder.badge = ((ImageView) convertView
						.findViewById(R.id.view_baby_sign_in_baby_item_state_imageview));
			}
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.view_baby_sign_in_baby_item_head_imageview));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.view_baby_sign_in_baby_item_name_textview));
			// Keyed tags are used because tag_second also holds the bound baby on the same view.
			convertView.setTag(R.id.tag_first, holder);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					0, 0);
			// Row height is itemWidth plus two dimension resources.
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// For example, an itemWidth of 200 with a name height of 30 and a margin of 10 gives a
			// row 240 px high.
			layoutParams.height = (this.activity.itemWidth
					+ this.activity.getResources().getDimensionPixelSize(
							R.dimen.baby_item_name_height) + this.activity.getResources()
					.getDimensionPixelSize(R.dimen.baby_item_name_margin));
			convertView.setLayoutParams(layoutParams);
		} else {
			holder = (BabyViewHolder) convertView
					.getTag(R.id.tag_first);
		}
		// Avatars are loaded only while the activity's refreshEnabled flag is set; otherwise the
		// cell keeps whatever image it already shows.
		if (this.activity.refreshEnabled) {
			if (!StringUtils.isEmpty(((BabyBean) this.babies.get(position))
					.getThumb())) {
				// The request URL is the thumb plus "!t150" and an _upt parameter, which
				// StringUtils.upt computes from the same thumb and suffix.
				AppContext.imageLoader.displayImage(((BabyBean) this.babies.get(position)).getThumb() + "!t150?_upt="
						+ StringUtils.upt(((BabyBean)this.babies.get(position)).getThumb(), "!t150"),
						holder.avatar, AppContext.options_icon);
			} else {
				holder.avatar.setImageResource(R.drawable.avatar_default_big);
			}
		}
		holder.nameView.setText(((BabyBean) this.babies
				.get(position)).getName());
		if (this.displayMode == 1) {
			if (this.selectedIds.containsKey(((BabyBean) this.babies
					.get(position)).getId())) {
				holder.selectedMark
						.setBackgroundResource(R.drawable.btn_check_on);
			} else {
				holder.selectedMark
						.setBackgroundResource(R.drawable.btn_check_off);
			}
			holder.selectedMark.setVisibility(View.VISIBLE);
			// Both branches retag the view with the baby at this position, so a recycled cell
			// never keeps an earlier baby.
			convertView.setTag(R.id.tag_second, this.babies.get(position));
		} else {
			convertView.setTag(R.id.tag_second, this.babies.get(position));
			// The badge and background are updated only in mode 2; mode 0 leaves them as inflated.
			if (this.displayMode == 2) {
				if (this.activity.committedIds
						.contains(((BabyBean) this.babies.get(position)).getId())) {
					holder.badge.setVisibility(View.VISIBLE);
					holder.badge.setImageResource(R.drawable.btn_riping);
					holder.statusIcon
							.setImageResource(R.drawable.orange_bkg);
				} else {
					// INVISIBLE rather than GONE keeps the badge's space in the layout.
					holder.badge.setVisibility(View.INVISIBLE);
					holder.statusIcon
							.setImageResource(R.drawable.whit_bkg);
				}
			}
		}
		return convertView;
	}
}
