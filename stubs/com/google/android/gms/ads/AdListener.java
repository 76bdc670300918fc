// Stand-in for Google Mobile Ads, which is not served: the stand-in's ads never load, so nothing calls this.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
