// Stand-in for Google's consent SDK: no consent server exists here.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form was closed, with the chosen status or UNKNOWN when closed without a choice. */
    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);

    void onConsentFormLoaded();

    void onConsentFormOpened();
}
