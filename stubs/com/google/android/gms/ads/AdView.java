// Stand-in for Google's Mobile Ads SDK: the ad view type. No ad is shown here, so its lifecycle
// calls do nothing.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the SDK's AdView, which is a ViewGroup placed in layouts.
 */
public class AdView {
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
