// Stand-in for the ads SDK's InterstitialAd, which no registry here serves. There is no ad server:
// loading succeeds at once, and showing prints a line, then closes the ad as a user would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("Ad stand-in: interstitial " + adUnitId + " shown");
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
