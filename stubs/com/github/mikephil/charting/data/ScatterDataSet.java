/*
 * Stand-in for MPAndroidChart's ScatterDataSet, which no registry here serves: the entries with the shape,
 * size and colours they are drawn in.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class ScatterDataSet {

    private final List<Entry> entries;
    private final String label;
    /**
     * Circle here, whereas MPAndroidChart's scatter sets start as squares.
     */
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;
    private float shapeSize = 15f;
    private int[] colors = {Color.BLUE};

    public ScatterDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public void setScatterShapeSize(float shapeSize) {
        this.shapeSize = shapeSize;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }
}
