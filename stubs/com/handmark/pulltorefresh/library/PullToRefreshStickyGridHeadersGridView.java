// Stand-in for the app's PullToRefreshStickyGridHeadersGridView (built on Android-PullToRefresh, not served): a
// pull-to-refresh GridView that, given a StickyGridHeadersSimpleAdapter, starts each run of items sharing a header
// id on a new row under a full-width header, and pins the current section's header at the top while scrolling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.calvera.child.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshStickyGridHeadersGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshStickyGridHeadersGridView(Context context) {
		super(context);
	}

	public PullToRefreshStickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new HeadersGrid(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		HeadersGrid grid = (HeadersGrid) refreshableView;
		grid.sections = adapter instanceof StickyGridHeadersSimpleAdapter ? new Sections(grid, adapter) : null;
		grid.setAdapter(grid.sections != null ? grid.sections : adapter);
	}

	/** The grid: lays the sections out in the current column count and draws the pinned header. */
	static final class HeadersGrid extends GridView {
		Sections sections;
		private View pinned;

		HeadersGrid(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (sections != null && getNumColumns() > 0 && getNumColumns() != sections.columns) {
				sections.columns = getNumColumns();
				sections.notifyDataSetChanged();
			}
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			int first = getFirstVisiblePosition();
			if (sections == null || getChildCount() == 0 || first >= sections.getCount()) {
				return;
			}
			if (sections.isHeader(first) && getChildAt(0).getTop() >= getPaddingTop()) {
				return;
			}
			pinned = sections.headers.getHeaderView(sections.sectionOf[first], pinned, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinned.layout(0, 0, width, pinned.getMeasuredHeight());
			// The next section's header pushes the pinned one up as it arrives.
			int offset = 0;
			for (int i = 1; i < getChildCount() && first + i < sections.getCount(); i++) {
				if (sections.isHeader(first + i)) {
					offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinned.getMeasuredHeight());
					break;
				}
			}
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
			pinned.draw(canvas);
			canvas.restore();
		}
	}

	/** Wraps the caller's adapter: a header cell and fillers start each section, fillers close its last row. */
	static final class Sections extends BaseAdapter {
		private static final int FILLER = Integer.MIN_VALUE;

		final StickyGridHeadersSimpleAdapter headers;
		private final ListAdapter items;
		private final GridView grid;
		int columns = 1;
		/** Per cell: the item's position, -1 - the section's first position for a header, or FILLER. */
		private int[] cells = new int[0];
		/** Per cell: the first item position of the section it belongs to. */
		int[] sectionOf = new int[0];
		/** The grid makes each row's cells left to right: a filler takes the height of the cell made before it. */
		private View lastView;
		private int lastPosition = -1;

		Sections(GridView grid, ListAdapter adapter) {
			this.grid = grid;
			this.items = adapter;
			this.headers = (StickyGridHeadersSimpleAdapter) adapter;
			build();
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					build();
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public void notifyDataSetChanged() {
			build();
			super.notifyDataSetChanged();
		}

		private void build() {
			List<Integer> cellList = new ArrayList<Integer>();
			List<Integer> sectionList = new ArrayList<Integer>();
			int count = items.getCount();
			for (int start = 0; start < count; ) {
				long id = headers.getHeaderId(start);
				int end = start;
				while (end < count && headers.getHeaderId(end) == id) {
					end++;
				}
				int rowCells = columns * (1 + (end - start + columns - 1) / columns);
				for (int i = 0; i < rowCells; i++) {
					int item = start + i - columns;
					cellList.add(i == 0 ? -1 - start : (i < columns || item >= end) ? FILLER : item);
					sectionList.add(start);
				}
				start = end;
			}
			cells = new int[cellList.size()];
			sectionOf = new int[cells.length];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = cellList.get(i);
				sectionOf[i] = sectionList.get(i);
			}
		}

		boolean isHeader(int position) {
			return cells[position] < 0 && cells[position] != FILLER;
		}

		public int getCount() {
			return cells.length;
		}

		public Object getItem(int position) {
			return cells[position] >= 0 ? items.getItem(cells[position]) : null;
		}

		public long getItemId(int position) {
			return cells[position] >= 0 ? items.getItemId(cells[position]) : -1;
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (cells[position] >= 0) {
				return items.getItemViewType(cells[position]);
			}
			return items.getViewTypeCount() + (isHeader(position) ? 0 : 1);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return cells[position] >= 0 && items.isEnabled(cells[position]);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = cellView(position, convertView, parent);
			lastView = view;
			lastPosition = position;
			return view;
		}

		private View cellView(int position, View convertView, ViewGroup parent) {
			int cell = cells[position];
			if (cell >= 0) {
				return items.getView(cell, convertView, parent);
			}
			if (cell == FILLER) {
				Filler filler = convertView instanceof Filler ? (Filler) convertView : new Filler(parent.getContext());
				filler.left = lastPosition == position - 1 && position % columns != 0 ? lastView : null;
				return filler;
			}
			HeaderCell headerCell = convertView instanceof HeaderCell ? (HeaderCell) convertView
					: new HeaderCell(parent.getContext(), grid);
			View old = headerCell.getChildCount() > 0 ? headerCell.getChildAt(0) : null;
			View header = headers.getHeaderView(-1 - cell, old, headerCell);
			if (header != old) {
				headerCell.removeAllViews();
				headerCell.addView(header);
			}
			return headerCell;
		}
	}

	/** An empty cell as tall as its left neighbour, so the grid's rows keep their height. */
	static final class Filler extends View {
		View left;

		Filler(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), left != null ? left.getMeasuredHeight() : 0);
		}
	}

	/** Holds a header in the first cell of its row and measures as wide as the whole grid. */
	static final class HeaderCell extends FrameLayout {
		private final GridView grid;

		HeaderCell(Context context, GridView grid) {
			super(context);
			this.grid = grid;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			if (width <= 0) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
