/*
 * Stand-in for MPAndroidChart's YAxis, which no registry here serves: the chart stand-in draws no axis
 * labels, so only the switch the app sets is kept.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean drawLabels = true;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }
}
