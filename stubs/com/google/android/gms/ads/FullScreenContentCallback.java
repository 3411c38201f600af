// Stand-in for Google's Mobile Ads SDK: no ad server exists here.
package com.google.android.gms.ads;

public interface FullScreenContentCallback {
    /** The ad was dismissed. */
    void a();

    /** The ad is showing. */
    void c();

    void onAdFailedToShowFullScreenContent(AdError adError);
}
