/*
 * Holds process-wide static state that the screens read and write directly: the ad switches, the
 * consent outcome in nonPersonalizedAds, and a builder for the extras that outcome adds to ad
 * requests.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.os.Bundle;

/**
 * State shared by the screens.
 */
public class Global {

    /** Ad settings. Nothing loads them from elsewhere, so ads and interstitials start on. */
    public static AdConfig adConfig = new AdConfig();
    public static AppState appState = new AppState();
    public static int savedValue = 0;
    /** False until the consent answer asks for non-personalized ads. */
    public static boolean nonPersonalizedAds = false;

    /** The network extras of a non-personalized ad request. */
    public static Bundle getNonPersonalizedExtras() {
        // Each call builds a new Bundle. "npa" set to "1" is the extra the Mobile Ads SDK reads as
        // a request for non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    public static class AdConfig {
        boolean enabled = true;
        boolean interstitialEnabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isInterstitialEnabled() {
            return interstitialEnabled;
        }
    }

    public static class AppState {
        int mode = 0;

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
