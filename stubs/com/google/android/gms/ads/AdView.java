/*
 * Stand-in for the AdMob banner view (com.google.android.gms.ads.AdView), which no registry here serves.
 * There is no ad server: loadAd keeps the request and no banner is ever shown, so the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad server to ask, so no banner loads. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no ad is loaded, so the banner takes no room
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
