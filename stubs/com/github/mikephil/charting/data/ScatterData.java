/*
 * Stand-in for MPAndroidChart's ScatterData, which no registry here serves: the x labels and the data set.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterData {

    private final List<String> xVals;
    private final ScatterDataSet dataSet;

    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public ScatterDataSet getDataSet() {
        return dataSet;
    }
}
