package com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.torreren.workout.buttabs.LinkageViewPager.LinkagePager;

/**
 * Holds a LinkagePager narrower than itself and lets its side pages show beside the current one. A tap
 * on a side page turns the pager to it and tells the PageItemClickListener; drags anywhere in the
 * container move the pager.
 */
public class LinkagePagerContainer extends FrameLayout {

    private LinkagePager mPager;
    private PageItemClickListener mPageItemClickListener;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the pager's side pages lie outside its bounds: they show because it is not clipped to them
        setClipChildren(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects a LinkagePager child; with several, the last one is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinkagePager) {
                mPager = (LinkagePager) getChildAt(i);
                // Keeps three pages on each side laid out so that the side pages are there to
                // show.
                mPager.setOffscreenPageLimit(3);
            }
        }
    }

    public LinkagePager getViewPager() {
        return mPager;
    }

    /**
     * With overlap enabled a page is not clipped to its own bounds and may draw over its neighbours.
     */
    public void setOverlapEnabled(boolean overlapEnabled) {
        mPager.setClipChildren(!overlapEnabled);
    }

    public void setPageItemClickListener(PageItemClickListener pageItemClickListener) {
        mPageItemClickListener = pageItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches beside the pager are moved into its coordinates, so the side areas drag it too
        MotionEvent pagerEvent = MotionEvent.obtain(event);
        // The copy is shifted and recycled, while the original keeps container coordinates for the
        // tap test below.
        pagerEvent.offsetLocation(-mPager.getLeft(), -mPager.getTop());
        mPager.dispatchTouchEvent(pagerEvent);
        pagerEvent.recycle();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
            onTap(event.getX());
        }
        // True so the container keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Finds the page under a tap from where the pager lays its pages out: page p starts at p times
     * the page width plus margin.
     */
    private void onTap(float x) {
        // Container x becomes pager content x: subtract the pager's left edge and add its scroll.
        float pagerX = x - mPager.getLeft() + mPager.getScrollX();
        // E.g. a 300 px pager with no padding and a 20 px margin gives 320, so a page with left
        // edge 640 is position 2.
        int pageWidth = mPager.getWidth() - mPager.getPaddingLeft() - mPager.getPaddingRight() + mPager.getPageMargin();
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View page = mPager.getChildAt(i);
            // Only pages laid out as children can be hit, which the offscreen limit of 3 governs.
            if (pagerX >= page.getLeft() && pagerX < page.getRight()) {
                int position = Math.round((page.getLeft() - mPager.getPaddingLeft()) / (float) pageWidth);
                mPager.setCurrentItem(position);
                if (mPageItemClickListener != null) {
                    mPageItemClickListener.onItemClick(page, position);
                }
                return;
            }
        }
    }
}
