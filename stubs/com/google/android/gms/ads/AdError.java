// Stand-in for Google's Mobile Ads SDK: no ad server exists here.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
