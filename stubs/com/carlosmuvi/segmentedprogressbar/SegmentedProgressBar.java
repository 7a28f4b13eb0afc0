/*
 * Stand-in for SegmentedProgressBar (com.carlosmuvi), which no registry here serves: a bar cut into
 * segments, the completed ones drawn in the accent colour and the rest in grey.
 */
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SegmentedProgressBar extends View {

    private static final int GAP = 4;
    private final Paint paint = new Paint();
    private int segmentCount = 1;
    private int completedSegments;

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        invalidate();
    }

    public void setCompletedSegments(int completedSegments) {
        this.completedSegments = completedSegments;
        invalidate();
    }

    /** The segments fill at once, with no running animation, so there is nothing to hold. */
    public void pause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (getWidth() - GAP * (segmentCount - 1)) / (float) segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            paint.setColor(i < completedSegments ? Color.rgb(233, 30, 99) : Color.LTGRAY);
            float left = i * (width + GAP);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
        }
    }
}
