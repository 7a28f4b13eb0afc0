package com.torreren.workout.buttabs.Views;

/**
 * One range of CustomSeekBar: its share of the track in percent and its colour resource.
 */
public class ProgressItem {
    /**
     * A colour resource id, resolved when drawn, not an ARGB value.
     */
    public int color;
    public float progressItemPercentage;
}
