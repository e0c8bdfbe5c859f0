// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): the base chart view. It keeps what it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the data, highlights and settings, and on each onDraw makes room for the legend and axis
 * labels, lets the subclass draw the data, then draws the legend and a marker per highlighted
 * entry. Touch covers only a one-finger tap, which toggles a highlight, and a drag, which calls
 * onDrag; MPAndroidChart also handles pinch, double tap and fling.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private T data;
    /**
     * Only kept: the description is never drawn here, whereas MPAndroidChart draws its text in the
     * chart's bottom-right corner by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /** Animation progress along x and y, 0..1. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX;
    private boolean dragging;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Removes the data: the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Call after the data changed: the chart draws it anew. */
    public void notifyDataSetChanged() {
        // Only a redraw here, since ranges and layout are worked out on each draw; MPAndroidChart
        // recalculates minima, maxima, legend and offsets at this call.
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /**
     * The clamp matches MPAndroidChart, but nothing here reads the value: a drag stops when the
     * finger lifts, with no fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Room around the chart's content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Selects these entries (null: none) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Selects one entry (null: none) and, when callListener, tells the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null ? null : getEntryForHighlight(high);
        highlighted = e == null ? null : new Highlight[]{high};
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public Entry getEntryForHighlight(Highlight high) {
        if (data == null) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == high.getX() && e.getY() == high.getY()) {
                return e;
            }
        }
        return null;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, 0, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis) {
        animate(0, durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(0, durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY, Easing.EasingOption.Linear);
    }

    private void animate(int durationX, int durationY, final Easing.EasingOption easing) {
        if (durationX > 0) {
            phaseX = 0f;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
            animator.addUpdateListener(a -> {
                phaseX = Easing.ease(easing, a.getAnimatedFraction());
                invalidate();
            });
            animator.start();
        }
        if (durationY > 0) {
            phaseY = 0f;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
            animator.addUpdateListener(a -> {
                phaseY = Easing.ease(easing, a.getAnimatedFraction());
                invalidate();
            });
            animator.start();
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The text drawn for an entry's value. */
    protected String formatValue(float value, Entry e, int dataSetIndex) {
        IValueFormatter formatter = data.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, e, dataSetIndex, viewPortHandler);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(java.util.Locale.US, "%.1f", value);
    }

    /** The colour and label of each legend entry: by default one per data set. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new Object[]{set.getColor(0), set.getLabel()});
            }
        }
        return entries;
    }

    protected abstract void drawData(Canvas canvas, RectF content);

    /** The entry at a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where a selected entry is drawn, in pixels. */
    protected abstract float[] getMarkerPosition(Highlight high);

    /** The space the axes' labels take on the left, top, right and bottom. */
    protected float[] axisRoom() {
        return new float[4];
    }

    /** A horizontal drag of dx pixels (the bar and line charts pan). */
    protected void onDrag(float dx) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float[] room = legendRoom();
        float[] axes = axisRoom();
        for (int i = 0; i < 4; i++) {
            room[i] += axes[i];
        }
        viewPortHandler.setChartDimens(getWidth(), getHeight(), dp(extraOffsets[0]) + room[0], dp(extraOffsets[1]) + room[1],
                dp(extraOffsets[2]) + room[2], dp(extraOffsets[3]) + room[3]);
        drawData(canvas, viewPortHandler.getContentRect());
        drawLegend(canvas);
        if (marker != null && highlighted != null) {
            for (Highlight h : highlighted) {
                Entry e = getEntryForHighlight(h);
                float[] pos = getMarkerPosition(h);
                if (e != null && pos != null) {
                    marker.refreshContent(e, h);
                    marker.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    /** The space the legend takes on the left, top, right and bottom. */
    private float[] legendRoom() {
        float[] room = new float[4];
        if (!legend.isEnabled() || legend.isDrawInsideEnabled()) {
            return room;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        float line = paint.getFontSpacing() + dp(legend.getYOffset());
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL && legend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER) {
            float width = 0;
            for (Object[] entry : legendEntries()) {
                width = Math.max(width, paint.measureText((String) entry[1]) + line * 1.5f);
            }
            room[legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? 0 : 2] = width;
        } else {
            room[legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? 1 : 3] = line;
        }
        return room;
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        List<Object[]> entries = legendEntries();
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTypeface(legend.getTypeface());
        float line = paint.getFontSpacing();
        float form = line * 0.6f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float total = 0;
        for (Object[] entry : entries) {
            total += vertical ? line : form + dp(4) + paint.measureText((String) entry[1]) + dp(8);
        }
        float x;
        float y;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = vertical ? getWidth() - legendRoom()[2] : getWidth() - total;
                break;
            case CENTER:
                x = vertical ? getWidth() / 2f : (getWidth() - total) / 2;
                break;
            default:
                x = dp(4);
        }
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = line;
                break;
            case CENTER:
                y = (getHeight() - (vertical ? total : 0)) / 2;
                break;
            default:
                y = vertical ? getHeight() - total : getHeight() - dp(legend.getYOffset());
        }
        for (Object[] entry : entries) {
            paint.setColor((Integer) entry[0]);
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, y - form / 2, form / 2, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - form / 2 - dp(1), x + form, y - form / 2 + dp(1), paint);
            } else {
                canvas.drawRect(x, y - form, x + form, y, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText((String) entry[1], x + form + dp(4), y, paint);
            if (vertical) {
                y += line;
            } else {
                x += form + dp(4) + paint.measureText((String) entry[1]) + dp(8);
            }
        }
        paint.setTypeface(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    onDrag(event.getX() - lastX);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    if (highlightPerTap) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        Highlight current = highlighted == null ? null : highlighted[0];
                        boolean same = h != null && current != null && h.getX() == current.getX() && h.getDataSetIndex() == current.getDataSetIndex();
                        highlightValue(same ? null : h, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
