package com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData.core;

import android.view.View;

/**
 * Told of a tap on a page of a LinkagePagerContainer, with the page's view and position.
 */
public interface PageItemClickListener {
    /**
     * The position is a pager position; the pager has already been turned to it.
     */
    void onItemClick(View view, int position);
}
