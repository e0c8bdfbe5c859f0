// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): a bar chart: one bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float xPadding() {
        return 0.5f;
    }

    @Override
    protected boolean includeZero() {
        return true;
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set, int index, float[] xRange, float[] yRange) {
        // Here the animation's phaseX narrows every bar, whereas the library's renderer uses
        // phaseX to limit how many entries are drawn and leaves the bar width unchanged.
        float halfBar = content.width() / xRange[1] * 0.85f / 2 * phaseX;
        float zero = py(0, yRange, content);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xRange, content);
            float top = py(e.getY(), yRange, content);
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(x - halfBar, content.top, x + halfBar, content.bottom, paint);
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x - halfBar, Math.min(top, zero), x + halfBar, Math.max(top, zero), paint);
            if (set.isDrawValuesEnabled() && drawValues()) {
                paint.setColor(getData().getValueTextColor());
                paint.setTextSize(dp(getData().getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                // Values sit 3 dp off the bar end in this stub, whereas the library offsets them
                // by 4.5 dp.
                canvas.drawText(formatValue(e.getY(), e, index), x, drawValueAboveBar ? top - dp(3) : top + paint.getTextSize(), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }
}
