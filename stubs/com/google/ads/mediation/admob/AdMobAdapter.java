// Stand-in for Google's Mobile Ads SDK: the adapter class that keys its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
