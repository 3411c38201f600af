// Stand-in for Google's consent SDK: no consent server exists here. The form is a plain dialog
// with the privacy policy address and a button per offered option.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;
    private boolean loaded = false;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Loads the form: it is ready at once. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                builder.listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        final ConsentFormListener listener = builder.listener;
        if (!loaded) {
            listener.onConsentFormError("Consent form is not loaded");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setMessage("Privacy policy: " + builder.privacyPolicy)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
                    }
                });
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized ads", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onConsentFormClosed(ConsentStatus.PERSONALIZED, false);
                }
            });
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
                }
            });
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    /**
     * This builder lacks the SDK's withAdFreeOption, so the form never offers an ad-free choice
     * and userPrefersAdFree is always false.
     */
    public static class Builder {
        private final Context context;
        private final URL privacyPolicy;
        private ConsentFormListener listener;
        private boolean personalized = false;
        private boolean nonPersonalized = false;

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
