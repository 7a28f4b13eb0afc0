/*
 * Stand-in for AdMob's mediation adapter class, which no registry here serves: the app only uses it as the
 * key of its network extras bundle.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
