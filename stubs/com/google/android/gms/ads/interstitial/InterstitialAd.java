// Stand-in for Google's Mobile Ads SDK: no ad server exists here. Any unit id that is not blank
// loads a plain placeholder ad, shown as a dialog while its activity is in the foreground.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A concrete class here; the SDK's InterstitialAd is abstract and is obtained only through load.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    /** Answers on the main looper: a blank unit id fails, any other loads. */
    public static void load(Context context, final String unitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.trim().isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
                } else {
                    callback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (!activity.isResumed()) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The app is not in the foreground"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onAdDismissedFullScreenContent();
                    }
                })
                .show();
        callback.onAdShowedFullScreenContent();
    }
}
