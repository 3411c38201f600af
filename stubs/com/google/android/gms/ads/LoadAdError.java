// Stand-in for Google's Mobile Ads SDK: no ad server exists here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
