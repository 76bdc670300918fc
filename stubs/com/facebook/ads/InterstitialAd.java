// Stand-in for Facebook Audience Network, which is not served: an interstitial that never loads an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Loads nothing and calls no listener, unlike the library.
     */
    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
