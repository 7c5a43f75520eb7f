// Stand-in for an ad service's interstitial: never loads, so isLoaded() stays false and no ad shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the real one reports loaded ads.
        return false;
    }

    public void show() {
    }
}
