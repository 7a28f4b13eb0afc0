/*
 * Configures a LinkagePager through a Builder. build passes the collected values to the private
 * constructor, which keeps scale and spaceSize. The constructor also installs the page margin and
 * a page transformer on the pager straight away. withLinkage must be called before build, because
 * the constructor uses the pager.
 */
package com.torreren.workout.buttabs.LinkageViewPager.CoverFlowData;

import android.view.View;

import com.torreren.workout.buttabs.LinkageViewPager.LinkagePager;

/**
 * The cover-flow look of a LinkagePager: the page margin, and pages that shrink by `scale` and move
 * `spaceSize` towards the centre as they leave it.
 */
public class CoverFlow {

    private final float mScale;
    private final float mSpaceSize;

    private CoverFlow(Builder builder) {
        mScale = builder.scale;
        mSpaceSize = builder.spaceSize;
        builder.pager.setPageMargin((int) builder.pagerMargin);
        // Passing false keeps the pager's normal drawing order of the pages.
        builder.pager.setPageTransformer(false, this::transformPage);
    }

    private void transformPage(View page, float position) {
        // The distance is capped at 1, so every page one or more places away gets the full effect;
        // for example, position -0.5 with a scale of 0.2 gives 0.9.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - mScale * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // The sign is opposite to position, so side pages shift toward the centre; for example,
        // position 1 with spaceSize 40 moves a page by -40.
        page.setTranslationX(-Math.signum(position) * distance * mSpaceSize);
    }

    public static class Builder {
        private LinkagePager pager;
        private float pagerMargin, scale, spaceSize;

        public Builder withLinkage(LinkagePager pager) {
            this.pager = pager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
