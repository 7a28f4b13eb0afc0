/*
 * Paints a SeekBar track cut into ranges. initData swaps in the ranges and edge labels and
 * invalidates the view. onDraw then lays the ranges left to right across the padded width and
 * draws the labels under their edges, before the stock SeekBar drawing goes on top.
 */
package com.torreren.workout.buttabs.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A SeekBar whose track is cut into coloured ranges, each as wide as its share, with the labels at the
 * range edges under it; the thumb marks the progress.
 */
public class CustomSeekBar extends SeekBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ProgressItem> mProgressItemsList = new ArrayList<>();
    private String[] mLabels = new String[0];

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 11 scaled pixels, so label size follows the font scale setting.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList, String[] labels) {
        mProgressItemsList = progressItemsList;
        mLabels = labels;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        // The track band is 8 dp tall and centred vertically.
        float trackTop = getHeight() / 2f - 4 * getResources().getDisplayMetrics().density;
        float trackBottom = getHeight() / 2f + 4 * getResources().getDisplayMetrics().density;
        float edge = left;
        // Runs one step past the last range, so label i sits at the left edge of range i and one
        // more label sits at the right end of the last range; labels beyond that are skipped.
        for (int i = 0; i <= mProgressItemsList.size(); i++) {
            if (i < mLabels.length) {
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(mLabels[i], edge, getHeight() - mPaint.descent(), mPaint);
            }
            if (i < mProgressItemsList.size()) {
                ProgressItem item = mProgressItemsList.get(i);
                // A share in percent of the padded width: 25 on a 400 px track gives 100 px.
                float itemWidth = width * item.progressItemPercentage / 100;
                mPaint.setColor(ContextCompat.getColor(getContext(), item.color));
                canvas.drawRect(edge, trackTop, edge + itemWidth, trackBottom, mPaint);
                edge += itemWidth;
            }
        }
        // Called last so the stock thumb is drawn over the ranges.
        super.onDraw(canvas);
    }
}
