/*
 * Stand-in for AdMob's full-screen InterstitialAd, which no registry here serves. With no ad server an
 * ad never loads: isLoaded() stays false, so the app takes its own branch without the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad server to ask, so nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: an ad that is not loaded can't be shown. */
    public void show() {
    }
}
