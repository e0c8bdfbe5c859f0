// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): the base of the line and bar charts: axes, zoom, pan and their drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Maps each set's x and y onto the content rectangle through visibleXRange and yRange, draws the
 * sets through drawDataSet and pans along x on a drag. Each y axis gets only its line and lowest
 * and highest value, and the x axis only a line, where MPAndroidChart draws grid lines and labels.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Double-tap zoom, pinch zoom, the per-axis scale flags and highlight-per-drag are only
     * stored; no gesture here reads them, while MPAndroidChart zooms on pinch and double tap.
     */
    private boolean doubleTapToZoom = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean highlightPerDrag = true;
    private int maxVisibleCount = 100;
    /** Zoom along x and y (1: all data shown), the least x zoom, and the x range panned past. */
    private float zoomX = 1f;
    private float zoomY = 1f;
    private float minZoomX = 1f;
    private float panX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** Values are drawn only while the data has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** Zooms in by scaleX and scaleY (multiplied with the zoom so far). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The point x, y is ignored, so zooming keeps the current left edge in place, where
        // MPAndroidChart zooms about that point. zoomY also gets no lower bound here, while the
        // library keeps each scale at or above its minimum.
        zoomX = Math.max(minZoomX, zoomX * scaleX);
        zoomY = zoomY * scaleY;
        invalidate();
    }

    /** The least zoom along x and y; the chart zooms in to it at once. */
    public void setScaleMinima(float scaleX, float scaleY) {
        minZoomX = Math.max(1f, scaleX);
        zoomX = Math.max(zoomX, minZoomX);
        // Unlike MPAndroidChart, no y minimum is kept, so a later zoom can take zoomY below
        // scaleY.
        zoomY = Math.max(zoomY, scaleY);
        invalidate();
    }

    public float getZoomX() {
        return zoomX;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** The x range shown: {first x, width}. */
    protected float[] visibleXRange() {
        float xMin = getData().getXMin() - xPadding();
        float range = Math.max(getData().getXMax() + xPadding() - xMin, 1f);
        float visible = range / zoomX;
        panX = Math.max(0, Math.min(panX, range - visible));
        return new float[]{xMin + panX, visible};
    }

    /** Room left of the first and right of the last x (half a bar for bars). */
    protected float xPadding() {
        return 0f;
    }

    /** The y range {min, max} of the sets drawn against an axis, with its room on top. */
    protected float[] yRange(YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = getData().getDataSetByIndex(i);
            if (set.getAxisDependency() == dependency && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            return null;
        }
        if (includeZero()) {
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        float span = max - min == 0 ? Math.max(1f, Math.abs(max)) : max - min;
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        return new float[]{min, min + (span + span * axis.getSpaceTop() / 100f) / zoomY};
    }

    protected boolean includeZero() {
        return false;
    }

    protected float px(float x, float[] xRange, RectF content) {
        return content.left + (x - xRange[0]) / xRange[1] * content.width() * phaseX;
    }

    protected float py(float y, float[] yRange, RectF content) {
        return content.bottom - (y - yRange[0]) / (yRange[1] - yRange[0]) * content.height() * phaseY;
    }

    protected boolean drawValues() {
        // The limit is fixed here, while MPAndroidChart multiplies it by the x zoom, so zooming in
        // there lets values appear.
        return getData().getEntryCount() <= maxVisibleCount;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float[] xRange = visibleXRange();
        int saved = canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = getData().getDataSetByIndex(i);
            float[] yRange = yRange(set.getAxisDependency());
            if (yRange != null) {
                drawDataSet(canvas, content, set, i, xRange, yRange);
            }
        }
        canvas.restoreToCount(saved);
        drawAxis(canvas, content, axisLeft, content.left, Paint.Align.RIGHT);
        drawAxis(canvas, content, axisRight, content.right, Paint.Align.LEFT);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    /** An enabled y axis: its line and its lowest and highest value. */
    private void drawAxis(Canvas canvas, RectF content, YAxis axis, float x, Paint.Align align) {
        float[] yRange = yRange(axis.getAxisDependency());
        if (!axis.isEnabled() || yRange == null) {
            return;
        }
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawZeroLineEnabled() && yRange[0] < 0) {
            float zero = py(0, yRange, content);
            canvas.drawLine(content.left, zero, content.right, zero, paint);
        }
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTypeface(axis.getTypeface());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        paint.setTextAlign(inside ? (align == Paint.Align.LEFT ? Paint.Align.RIGHT : Paint.Align.LEFT) : align);
        float tx = x + (align == Paint.Align.LEFT ? dp(2) : -dp(2)) * (inside ? -1 : 1);
        canvas.drawText(String.valueOf(Math.round(yRange[1])), tx, content.top + paint.getTextSize(), paint);
        canvas.drawText(String.valueOf(Math.round(yRange[0])), tx, content.bottom, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(null);
    }

    @Override
    protected float[] axisRoom() {
        float[] room = new float[]{0, dp(12), 0, 0};
        YAxis[] axes = {axisLeft, axisRight};
        for (int i = 0; i < 2; i++) {
            float[] yRange = yRange(axes[i].getAxisDependency());
            if (axes[i].isEnabled() && yRange != null && axes[i].getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                paint.setTextSize(dp(axes[i].getTextSize()));
                paint.setTypeface(axes[i].getTypeface());
                room[i * 2] = Math.max(paint.measureText(String.valueOf(Math.round(yRange[0]))), paint.measureText(String.valueOf(Math.round(yRange[1])))) + dp(4);
            }
        }
        paint.setTypeface(null);
        return room;
    }

    protected abstract void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set, int index, float[] xRange, float[] yRange);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        float[] xRange = visibleXRange();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = getData().getDataSetByIndex(i);
            float[] yRange = yRange(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(px(e.getX(), xRange, content) - x) * 4 + Math.abs(py(e.getY(), yRange, content) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IDataSet<? extends Entry> set = getData().getDataSetByIndex(high.getDataSetIndex());
        float[] yRange = yRange(set.getAxisDependency());
        RectF content = viewPortHandler.getContentRect();
        return new float[]{px(high.getX(), visibleXRange(), content), py(high.getY(), yRange, content)};
    }

    @Override
    protected void onDrag(float dx) {
        if (!dragEnabled || getData() == null) {
            return;
        }
        float[] xRange = visibleXRange();
        panX -= dx / Math.max(1f, viewPortHandler.getContentRect().width()) * xRange[1];
        invalidate();
    }
}
