/*
 * Stand-in for MPAndroidChart's XAxis, which no registry here serves: the side of the chart its line is
 * drawn on.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
