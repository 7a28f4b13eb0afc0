/*
 * Stand-in for AdMob's AdListener, which no registry here serves: the callbacks the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
