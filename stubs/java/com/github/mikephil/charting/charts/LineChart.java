// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): a line chart: each data set a line against its y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws each set as a straight path through its entries, then an optional fill, circles and value
 * texts. Unlike MPAndroidChart, no highlight lines mark a selected entry.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF content, IDataSet<? extends Entry> set, int index, float[] xRange, float[] yRange) {
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xRange, content);
            float y = py(e.getY(), yRange, content);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (line != null && line.isDrawFilledEnabled() && set.getEntryCount() > 0) {
            Path fill = new Path(path);
            fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX(), xRange, content), content.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX(), xRange, content), content.bottom);
            fill.close();
            Drawable drawable = line.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dp(line == null ? 1f : line.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xRange, content);
            float y = py(e.getY(), yRange, content);
            if (line != null && line.isDrawCirclesEnabled()) {
                paint.setColor(line.getCircleColor());
                canvas.drawCircle(x, y, dp(line.getCircleRadius()), paint);
                if (line.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(line.getCircleRadius()) / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled() && drawValues()) {
                paint.setColor(getData().getValueTextColor());
                paint.setTextSize(dp(line == null ? 10f : line.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatValue(e.getY(), e, index), x, y - dp(5), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }
}
