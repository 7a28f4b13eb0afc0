package com.torreren.workout.buttabs.LinkageViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can be linked to another one: a page turned in either turns the other to the same
 * page.
 */
public class LinkagePager extends ViewPager {

    public LinkagePager(Context context) {
        super(context);
    }

    public LinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkagePager(LinkagePager other) {
        follow(other);
        other.follow(this);
        // At link time this pager takes the other's page without animation.
        setCurrentItem(other.getCurrentItem(), false);
    }

    private void follow(LinkagePager leader) {
        leader.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The check ends the echo: the follower's change fires the leader's listener back,
                // which then finds the page already current.
                if (getCurrentItem() != position) {
                    setCurrentItem(position);
                }
            }
        });
    }
}
