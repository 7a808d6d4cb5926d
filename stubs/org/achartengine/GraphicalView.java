// Stand-in for AChartEngine's GraphicalView (library not served): a View that draws its chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PieChart;

public class GraphicalView extends View {
	private final PieChart chart;
	private final Paint paint = new Paint();

	public GraphicalView(Context context, PieChart chart) {
		super(context);
		this.chart = chart;
		setClickable(chart.getRenderer().isClickEnabled());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}
}
