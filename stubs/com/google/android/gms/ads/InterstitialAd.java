// Stand-in for the ads SDK: no ad service is reached here, so no ad ever loads, isLoaded() answers
// false and the app takes its own no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false in this stub; the SDK's turns true once an ad loads.
        return false;
    }

    public void show() {
    }
}
