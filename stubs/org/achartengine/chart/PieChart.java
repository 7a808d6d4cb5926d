// Stand-in for AChartEngine's PieChart (library not served): draws the series as pie slices in the renderers' colours,
// with the labels, legend, title and background the DefaultRenderer asks for.
package org.achartengine.chart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.NumberFormat;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart {
	private final CategorySeries dataset;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public DefaultRenderer getRenderer() {
		return renderer;
	}

	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(renderer.isAntialias());
		paint.setStyle(Paint.Style.FILL);
		if (renderer.isApplyBackgroundColor()) {
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		float density = Resources.getSystem().getDisplayMetrics().density;
		float textSize = (renderer.isLargeLabels() ? 15 : 10) * density;
		float line = textSize * 1.5f;
		paint.setTextSize(textSize);
		int count = dataset.getItemCount();
		int margin = renderer.hasMargins() ? Math.min(width, height) / 10 : 0;
		float top = y + margin;
		float bottom = y + height - margin;
		String title = dataset.getTitle();
		if (renderer.isShowTitle() && title != null && title.length() > 0) {
			paint.setColor(Color.DKGRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, x + width / 2f, top + textSize, paint);
			top += line;
		}
		if (renderer.isShowLegend()) {
			bottom -= count * line;
			paint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < count; i++) {
				float rowTop = bottom + i * line + (line - textSize) / 2;
				paint.setColor(rendererFor(i).getColor());
				canvas.drawRect(x + margin, rowTop, x + margin + textSize, rowTop + textSize, paint);
				paint.setColor(Color.DKGRAY);
				canvas.drawText(dataset.getCategory(i), x + margin + textSize * 1.5f, rowTop + textSize * 0.9f, paint);
			}
		}
		float radius = Math.min(width - 2 * margin, bottom - top) / 2;
		if (radius <= 0 || count == 0) {
			return;
		}
		float cx = x + width / 2f;
		float cy = (top + bottom) / 2;
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += dataset.getValue(i);
		}
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float angle = renderer.isStartAtTop() ? -90 : 0;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < count; i++) {
			double value = dataset.getValue(i);
			float sweep = total > 0 ? (float) (value / total * 360) : 0;
			SimpleSeriesRenderer seriesRenderer = rendererFor(i);
			paint.setColor(seriesRenderer.getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);
			if (renderer.isShowLabels() && sweep > 0) {
				String label = dataset.getCategory(i);
				if (renderer.isShowValues()) {
					NumberFormat format = seriesRenderer.getChartValuesFormat();
					label += " " + (format != null ? format.format(value) : String.valueOf(value));
				}
				double middle = Math.toRadians(angle + sweep / 2);
				float distance = sweep >= 359 ? 0 : radius * 0.6f;
				paint.setColor(Color.WHITE);
				canvas.drawText(label, cx + (float) Math.cos(middle) * distance,
						cy + (float) Math.sin(middle) * distance + textSize / 3, paint);
			}
			angle += sweep;
		}
	}

	private SimpleSeriesRenderer rendererFor(int index) {
		return renderer.getSeriesRendererAt(index % renderer.getSeriesRendererCount());
	}
}
