// Stand-in for Google's Mobile Ads SDK: no ad server exists here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives either the loaded ad or the load error; declared here as an interface, unlike the SDK's
 * abstract class.
 */
public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(LoadAdError loadAdError);
}
