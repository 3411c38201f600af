// Stand-in for Google's Mobile Ads SDK: no ad server exists here, so no one reads the message.
package com.google.android.gms.ads;

public class AdError {
    /**
     * The message is dropped here; the SDK's AdError keeps it, with a code and a domain, for its
     * getters.
     */
    public AdError(String message) {
    }
}
