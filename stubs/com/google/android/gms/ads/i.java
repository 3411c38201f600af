// Stand-in for Google's Mobile Ads SDK: the ad view type. No ad is shown here, so its destroy
// a(), pause c() and resume d() do nothing.
package com.google.android.gms.ads;

public class i {
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
