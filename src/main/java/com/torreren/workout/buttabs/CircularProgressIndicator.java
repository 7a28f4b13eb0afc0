/*
 * Draws a progress ring with its value as text. The constructor sizes the stroke and the text from
 * the display density and sets the colours. setProgress and setMaxProgress store their values and
 * call invalidate. onDraw rebuilds the ring's rectangle from the view's current size on every
 * pass.
 */
package com.torreren.workout.buttabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The rest timer of ActivityWorkout: a ring filled in proportion to the current value out of the
 * maximum, with the current value as text in its middle, in white over the rest screen's colour.
 */
public class CircularProgressIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int maxProgress = 100;
    private int progress;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels, for example 24 px at density 3.0; the track and the progress
        // arc share this width, so the arc lies exactly over the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int current, int max) {
        this.progress = current;
        this.maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so insetting by half of it keeps the
        // whole stroke inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        // Using the smaller side keeps the ring circular; in a view wider than it is tall, the
        // ring sits at the left.
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // For example, 15 of 30 sweeps 180 degrees; a maximum of 0 gives no arc instead of a
        // division by zero.
        float sweep = maxProgress > 0 ? 360f * progress / maxProgress : 0;
        // Starting at -90 degrees puts the start of the arc at the top, and it sweeps clockwise
        // from there.
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        // Subtracting half of ascent plus descent moves the baseline so that the middle of the
        // text sits at the centre of the ring.
        canvas.drawText(String.valueOf(progress), size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
