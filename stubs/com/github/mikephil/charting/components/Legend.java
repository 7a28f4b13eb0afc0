/*
 * Stand-in for MPAndroidChart's Legend, which no registry here serves: the chart stand-in draws no legend,
 * so only the switch the app sets is kept.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
