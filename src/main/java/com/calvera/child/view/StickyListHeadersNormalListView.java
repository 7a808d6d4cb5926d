package com.calvera.child.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * ListView of a SectionHeaderAdapter: the first row of each section shows the section's header
 * above it, and the header of the section at the top stays pinned there while its rows scroll
 * under it (the next header pushes it out). A click on a header reports the section's header id.
 * Item positions are the adapter's own positions.
 */
public class StickyListHeadersNormalListView extends PullToUpdateListView {

	SectionHeaderAdapter sectionAdapter;
	private GroupToggleCallback toggleListener;
	private View stickyHeader;
	private int stickyPosition = -1;
	private int stickyBottom;
	private float headerDownY = -1;
	private final int touchSlop;

	public StickyListHeadersNormalListView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(SectionHeaderAdapter adapter) {
		sectionAdapter = adapter;
		stickyHeader = null;
		super.setAdapter(adapter == null ? null : new SectionAdapter(this, adapter));
	}

	public void setOnHeaderToggleListener(GroupToggleCallback listener) {
		toggleListener = listener;
	}

	void onHeaderClick(View header, int position) {
		if (toggleListener != null) {
			toggleListener.onGroupToggle(sectionAdapter.getHeaderId(position));
		}
	}

	final boolean startsSection(int position) {
		return position == 0 || sectionAdapter.getHeaderId(position) != sectionAdapter.getHeaderId(position - 1);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Item listeners get the adapter's own row view, not the row that wraps it.
		if (view instanceof SectionRow) {
			view = ((SectionRow) view).item;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		stickyPosition = -1;
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (sectionAdapter == null || getChildCount() == 0 || first < 0 || first >= sectionAdapter.getCount()) {
			return;
		}
		// A section's first row already shows its header in place while that row's top is in view.
		if (startsSection(first) && getChildAt(0).getTop() >= getPaddingTop()) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		stickyHeader = sectionAdapter.getHeaderView(first, stickyHeader, this);
		stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = stickyHeader.getMeasuredHeight();
		stickyHeader.layout(0, 0, width, height);
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= sectionAdapter.getCount()) {
				break;
			}
			if (startsSection(position)) {
				top = Math.min(top, getChildAt(i).getTop() - height);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		stickyHeader.draw(canvas);
		canvas.restore();
		stickyPosition = first;
		stickyBottom = top + height;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			headerDownY = stickyPosition >= 0 && ev.getY() < stickyBottom ? ev.getY() : -1;
		} else if (headerDownY >= 0 && Math.abs(ev.getY() - headerDownY) > touchSlop) {
			headerDownY = -1;
		}
		if (action == MotionEvent.ACTION_UP && headerDownY >= 0) {
			// A tap on the pinned header is a header click, not a click on the row under it.
			headerDownY = -1;
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			if (stickyPosition >= 0) {
				onHeaderClick(stickyHeader, stickyPosition);
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** One list row: the section header (shown on a section's first row) above the item view. */
	static final class SectionRow extends LinearLayout implements View.OnClickListener {
		final StickyListHeadersNormalListView list;
		View header;
		View item;
		int position;

		SectionRow(StickyListHeadersNormalListView list) {
			super(list.getContext());
			this.list = list;
			setOrientation(VERTICAL);
		}

		void bind(int position, View header, View item) {
			this.position = position;
			if (this.item != item) {
				if (this.item != null) {
					removeView(this.item);
				}
				addView(item);
				this.item = item;
			}
			if (header != null) {
				if (this.header != header) {
					if (this.header != null) {
						removeView(this.header);
					}
					addView(header, 0);
					this.header = header;
				}
				header.setVisibility(VISIBLE);
				header.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			list.onHeaderClick(v, position);
		}
	}

	/** Wraps the section adapter, row for row, into SectionRows. */
	static final class SectionAdapter extends BaseAdapter {
		final StickyListHeadersNormalListView list;
		final SectionHeaderAdapter adapter;

		SectionAdapter(StickyListHeadersNormalListView list, SectionHeaderAdapter adapter) {
			this.list = list;
			this.adapter = adapter;
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		// The list watches the wrapped adapter itself, so its notifyDataSetChanged reaches the list.
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(list);
			View item = adapter.getView(position, row.item, row);
			View header = null;
			if (list.startsSection(position)) {
				header = adapter.getHeaderView(position, row.header, row);
			} else if (row.header != null) {
				row.header.setVisibility(GONE);
			}
			row.bind(position, header, item);
			return row;
		}
	}
}
