// Stand-in for AChartEngine's DefaultRenderer (library not served): how a pie is drawn. The no-argument setters are
// the library's setters whose constant argument the release build folded in; each one here sets that one choice.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	boolean showLegend = true;
	boolean showTitle = true;
	boolean clickEnabled = true;
	boolean showLabels;
	boolean showValues;
	boolean margins = true;
	boolean largeLabels;
	boolean startAtTop;
	boolean antialias;
	boolean applyBackgroundColor;
	int backgroundColor;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void hideLegend() {
		showLegend = false;
	}

	public void hideTitle() {
		showTitle = false;
	}

	public void disableClick() {
		clickEnabled = false;
	}

	/** Names each slice on the slice. */
	public void showLabels() {
		showLabels = true;
	}

	/** Adds each slice's value, in its renderer's format, to the label. */
	public void showValues() {
		showValues = true;
	}

	/** The pie fills the view instead of keeping a tenth of it free around. */
	public void noMargins() {
		margins = false;
	}

	/** Label text 15dp instead of 10dp. */
	public void largeLabels() {
		largeLabels = true;
	}

	/** The first slice starts at twelve o'clock instead of three. */
	public void startAtTop() {
		startAtTop = true;
	}

	public void antialias() {
		antialias = true;
	}

	/** Fills the view with the background colour before drawing. */
	public void applyBackgroundColor() {
		applyBackgroundColor = true;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public boolean isShowValues() {
		return showValues;
	}

	public boolean hasMargins() {
		return margins;
	}

	public boolean isLargeLabels() {
		return largeLabels;
	}

	public boolean isStartAtTop() {
		return startAtTop;
	}

	public boolean isAntialias() {
		return antialias;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}
}
