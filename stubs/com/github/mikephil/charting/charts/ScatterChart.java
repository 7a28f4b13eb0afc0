/*
 * Stand-in for MPAndroidChart's ScatterChart, which no registry here serves. It draws each entry of the data
 * set as a point: x from the entry's index among the x labels, y scaled between the smallest and largest
 * value, in the set's colours, over an x axis line at the chosen side.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;

public class ScatterChart extends View {

    public enum ScatterShape {CIRCLE}

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScatterData data;
    private String description = "";

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setData(ScatterData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight(), height = getHeight() - top - getPaddingBottom();
        paint.setColor(Color.GRAY);
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? top + height : top;
        canvas.drawLine(left, axisY, left + width, axisY, paint);
        // The description goes at the bottom left here, whereas MPAndroidChart draws it at the
        // bottom right.
        canvas.drawText(description, left, top + height - paint.descent(), paint);
        // With no data this stub still draws the axis line and description, while MPAndroidChart
        // draws only its no-data message.
        if (data == null) {
            return;
        }
        ScatterDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            min = Math.min(min, entry.getVal());
            max = Math.max(max, entry.getVal());
        }
        int slots = Math.max(1, data.getXVals().size() - 1);
        float radius = set.getScatterShapeSize() / 2;
        int[] colors = set.getColors();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.getXIndex() < 0) {
                continue;
            }
            float x = left + width * entry.getXIndex() / slots;
            float share = max > min ? (entry.getVal() - min) / (max - min) : 0.5f;
            float y = top + radius + (height - 2 * radius) * (1 - share);
            paint.setColor(colors[i % colors.length]);
            // Every entry is drawn as a circle whatever shape the set names, and unlike the
            // library no legend or y-axis labels are drawn.
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
