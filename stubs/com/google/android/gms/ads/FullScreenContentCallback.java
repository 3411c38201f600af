// Stand-in for Google's Mobile Ads SDK: no ad server exists here.
package com.google.android.gms.ads;

/**
 * An interface here; in the SDK it is an abstract class with empty methods, so callers there
 * override only the ones they need.
 */
public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();

    void onAdShowedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError adError);
}
