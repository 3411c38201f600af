/*
 * Runs the start screen: an auto-advancing image slider, buttons for categories, the album, rating
 * and the privacy policy, plus ad consent and interstitial handling. On creation it asks the
 * consent SDK for the user's status, showing a GDPR form for EEA or unknown locations and
 * recording the choice in Global.nonPersonalizedAds, which loadInterstitial reads when it builds
 * ad requests. Navigation that should follow an ad goes through startWithAd, which stores the
 * target in the pending fields. After a one-second wait dialog the preloaded interstitial is
 * shown, and its dismissal or failure calls launchPendingOrFinish to perform the stored
 * navigation.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorrinor.photoframes.carphotoframes.myfunctions.ImageSliderAdapter;

import helpers.ConnectionChecker;
import helpers.PrefsHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class SliderActivity extends Activity {

    ViewPager imageSlider;
    ImageSliderAdapter imageAdapter;
    Timer slideTimer;
    String interstitialUnitId;
    ConnectionChecker connectionChecker = null;
    String adKey = "SliderActivity";
    /**
     * Index used for the next automatic page change; the slider runnable advances it and wraps it
     * back to 0 after the last slide.
     */
    int currentSlide = 0;
    private Context appContext;
    private AdView adView = null;
    /**
     * Interstitial that has finished loading and has not been shown yet. It is cleared when the ad
     * shows or fails, so each loaded ad is shown at most once, and onBackPressed tests it to see
     * whether an ad is ready.
     */
    private InterstitialAd loadedInterstitial = null;
    /**
     * Navigation deferred until after an interstitial. launchPendingOrFinish starts this intent,
     * using startActivityForResult when pendingRequestCode is above 0, and closes this activity
     * afterwards when pendingFinish is true.
     */
    Intent pendingIntent = null;
    int pendingRequestCode = 0;
    Boolean pendingFinish = false;
    /**
     * Set by prepareInterstitial. It is false when the derived ad unit id is empty, and then
     * startWithAd skips the wait dialog and navigates at once.
     */
    Boolean adReady = true;

    /**
     * Kept so that showLoadedGdprForm can show the form once its asynchronous load has completed.
     */
    private ConsentForm consentForm;

    /**
     * Shows the privacy policy text from a string resource as HTML in a dialog. LinkMovementMethod
     * makes its links tappable, and the only button just dismisses the dialog.
     */
    private void showPrivacyPolicy() {
        View view = LayoutInflater.from(SliderActivity.this).inflate(R.layout.privacy_policy, null);

        TextView txtHtml = view.findViewById(R.id.txtHTML);
        txtHtml.setText(Html.fromHtml(getResources().getString(R.string.licesense_one)));
        txtHtml.setMovementMethod(LinkMovementMethod.getInstance());

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SliderActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.action_privacy_policy));
        alertDialog.setView(view);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    private void openAlbum() {
        Intent intent = new Intent(this, DisplayYourWorkActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the category chooser only while online and otherwise shows a toast. Before leaving, it
     * starts loading an interstitial if an ad config exists and resets the stored category to 0.
     */
    private void openCategories() {
        if (connectionChecker.isConnected()) {
            if (Global.adConfig != null) {
                prepareInterstitial();
            }
            PrefsHelper.putInt(PrefsHelper.categoryKey, 0, appContext);
            Intent intent = new Intent(this, ChooseCategoryActivity.class);
            startActivity(intent);
            return;
        }else
            Toast.makeText(appContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the consent SDK for the current status under this app's publisher id. On failure
     * nothing is changed, so Global.nonPersonalizedAds keeps whatever value it already had.
     */
    private void requestConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getResources().getString(R.string.a_PublisherID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // UNKNOWN shows the GDPR form only for EEA or unknown locations. Outside them it
                // falls into the PERSONALIZED case, and personalized ads are recorded.
                switch (consentStatus) {
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            showGdprForm();
                            break;
                        }
                        // no consent form needed: fall through to personalized ads
                    case PERSONALIZED:
                        setPersonalized();
                        break;
                    case NON_PERSONALIZED:
                        setNonPersonalized();
                        break;
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    /**
     * Wires the menu buttons and starts the slider. The GDPR row, whose tap opens the consent
     * form, is visible only when the request location is in the EEA or unknown.
     */
    private void setupViews() {
        Global.appState.setMode(1);
        // Uses appContext, so onCreate must assign it before calling this method.
        Global.savedValue = PrefsHelper.getInt(PrefsHelper.savedValueKey, 0, appContext);
        findViewById(R.id.llStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategories();
            }
        });
        findViewById(R.id.llAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        findViewById(R.id.llRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs(v);
            }
        });
        findViewById(R.id.imgPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });
        if(ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
            findViewById(R.id.rrGDPR).setVisibility(View.VISIBLE);
            findViewById(R.id.imgGDPRPolicy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGdprForm();
                }
            });
        }else{
            findViewById(R.id.rrGDPR).setVisibility(View.GONE);
        }
        setupSlider();
    }

    /**
     * Opens the Play Store listing for this app's own package. If no activity can handle the view
     * intent, the exception is caught and only printed.
     */
    private void rateUs(View view){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a consent form that offers both personalized and non-personalized ads and starts
     * loading it. The form appears later, from onConsentFormLoaded, not from this method.
     */
    private void showGdprForm() {
        URL privacyPolicy = null;
        try {
            privacyPolicy = new URL("https://policy-pages.example/privacy-policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        final ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyPolicy);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // When the user prefers ad-free, nothing is recorded. Otherwise an UNKNOWN result
                // is treated the same as NON_PERSONALIZED.
                if(!userPrefersAdFree){
                    switch (consentStatus) {
                        case PERSONALIZED:
                            setPersonalized();
                            break;
                        case NON_PERSONALIZED:
                        case UNKNOWN:
                            setNonPersonalized();
                            break;
                    }
                }
            }
            @Override
            public void onConsentFormError(String errorDescription) {
            }
            @Override
            public void onConsentFormLoaded() {
                showLoadedGdprForm();
            }
            @Override
            public void onConsentFormOpened() {
            }
        });
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        consentForm = builder.build();
        consentForm.load();
    }

    /**
     * Shows the loaded form only while this activity is not finishing, because the load can
     * complete after the user has left the screen.
     */
    private void showLoadedGdprForm(){
        if (consentForm != null && !isFinishing()) {
            consentForm.show();
        }
    }

    /**
     * Stores the choice both in the consent SDK and in Global.nonPersonalizedAds, which is the
     * flag loadInterstitial checks.
     */
    private void setNonPersonalized(){
        ConsentInformation.getInstance(this)
                .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Global.nonPersonalizedAds  = true;
    }

    private void setPersonalized(){
        ConsentInformation.getInstance(this)
                .setConsentStatus(ConsentStatus.PERSONALIZED);
        Global.nonPersonalizedAds = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the exit screen started from onBackPressed. A returned code of "11"
        // closes this activity. Any other result, or a cancelled one, loads another interstitial
        // for the next navigation when online and an ad config exists.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("code");
                if (code.equals("11")) {
                    finish();
                } else {
                    if (connectionChecker.isConnected()) {
                        if (Global.adConfig != null) {
                            prepareInterstitial();
                        }
                    }
                }
            } else {
                if (Global.adConfig != null)
                    if (connectionChecker.isConnected()) {
                        prepareInterstitial();
                    }
            }
        }
    }

    /**
     * Routes back presses to the exit screen with request code 5. It goes through startWithAd only
     * when ads or interstitials are disabled or an interstitial is already loaded, so the user
     * does not wait on an ad that is still loading. Otherwise, and when offline or without an ad
     * config, the screen opens directly.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitOurAppActivity.class);
        if (connectionChecker.isConnected()) {
            if (Global.adConfig != null) {
                if (!Global.adConfig.isEnabled() || !Global.adConfig.isInterstitialEnabled() || loadedInterstitial != null) {
                    startWithAd(intent, 5, false);
                    return;
                }
            }
        }
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent is requested first so that its asynchronous result can set the personalization
        // flag early. appContext and connectionChecker are set before setupViews because the view
        // setup and its click handlers use them.
        requestConsent();
        connectionChecker = new ConnectionChecker(this);
        setContentView(R.layout.activity_slider);
        appContext = this;
        setupViews();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Stops the timer so no further slide updates are posted after the activity is destroyed.
        slideTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Performs the navigation stored by startWithAd and clears it. With a request code above 0,
     * the target is started for a result, and the next ad is loaded later by onActivityResult. A
     * plain start without finishing loads the next interstitial right away. A plain start with
     * finishing closes this activity. With no pending intent, only a pending finish is honored.
     */
    public void launchPendingOrFinish() {
        if (pendingIntent != null) {
            if (pendingRequestCode > 0) {
                startActivityForResult(pendingIntent, pendingRequestCode);
                pendingIntent = null;
                pendingRequestCode = 0;
                try {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!pendingFinish) {
                startActivity(pendingIntent);
                pendingRequestCode = 0;
                pendingIntent = null;
                pendingFinish = false;
                try {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    prepareInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startActivity(pendingIntent);
                pendingRequestCode = 0;
                pendingIntent = null;
                pendingFinish = false;
                try {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        } else {
            if (pendingFinish) {
                finish();
            }
        }
    }

    /**
     * Builds an ad request, adding the non-personalized extras bundle when consent calls for it,
     * and loads an interstitial for interstitialUnitId, which prepareInterstitial must set first.
     */
    public void loadInterstitial() {
        AdRequest.Builder builder;
        if(Global.nonPersonalizedAds) {
            builder = new AdRequest.Builder();
            Bundle extras = Global.getNonPersonalizedExtras();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }else{
            builder = new AdRequest.Builder();
        }
        AdRequest adRequest = builder.build();

        InterstitialAd.load(this, interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load still runs any stored navigation, so a user who is waiting behind
                // startWithAd is moved on even though no ad will appear.
                loadedInterstitial = null;
                launchPendingOrFinish();
            }
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadedInterstitial = ad;
                loadedInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen so the same ad object is never
                        // shown again. The stored navigation runs only after the ad is dismissed.
                        loadedInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        launchPendingOrFinish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        loadedInterstitial = null;
                        launchPendingOrFinish();
                    }
                });
            }
        });
    }

    /**
     * Fills the pager with four fixed drawables and advances it automatically. The Timer thread
     * must not touch views, so each tick posts the update to a Handler created on the main thread.
     * The first change comes after 500 ms and then every 2000 ms. The pages run 0, 1, 2, 3, 0,
     * because currentSlide is reset once the increment reaches 4.
     */
    public void setupSlider() {
        imageSlider = findViewById(R.id.imageSlider);
        int slides[] = {R.drawable.sc1, R.drawable.sc2, R.drawable.sc3, R.drawable.sc4};
        imageAdapter = new ImageSliderAdapter(this, slides);
        imageSlider.setAdapter(imageAdapter);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                imageSlider.setCurrentItem(currentSlide++, true);
                if (currentSlide == slides.length) {
                    currentSlide = 0;
                }
            }
        };
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 2000);
    }

    /**
     * Shows a non-cancelable progress dialog, sleeps one second on a background thread, then
     * dismisses the dialog and calls showAdThenProceed. This gives a load started by
     * prepareInterstitial a second to complete before loadedInterstitial is checked.
     */
    private class WaitForAdTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog = new ProgressDialog(appContext);
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progressDialog != null) {
                    progressDialog.setMessage(getResources().getString(R.string.msg_ads));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showAdThenProceed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the interstitial when ads and interstitials are enabled and one is loaded, and its
     * dismissal callback then runs the stored navigation. In every other case the navigation runs
     * at once.
     */
    public void showAdThenProceed(){
        if(Global.adConfig.isEnabled() && Global.adConfig.isInterstitialEnabled()){
            if(loadedInterstitial != null){
                loadedInterstitial.show(this);
                return;
            }
        }
        launchPendingOrFinish();
    }

    /**
     * Derives the ad unit id from the interstitial string resource plus adKey and starts a load
     * when the id is non-empty. adReady records whether that was possible. Nothing changes when
     * ads or interstitials are disabled.
     */
    public void prepareInterstitial() {
        if (Global.adConfig.isEnabled()) {
            if (Global.adConfig.isInterstitialEnabled()) {
                interstitialUnitId = PrefsHelper.toAdUnitId(getResources().getString(R.string.admob_inter) + adKey);
                if(!PrefsHelper.isEmpty(interstitialUnitId)) {
                    loadInterstitial();
                    adReady = true;
                }else{
                    adReady = false;
                }
            }
        }
    }
    /**
     * Stores the target intent, request code and finish flag. The wait dialog before the ad is
     * shown only when online, interstitials and ads are enabled and adReady is true, and every
     * other case navigates immediately. For example, onBackPressed passes request code 5 and
     * false, so after the ad the exit screen starts for a result and this activity stays open.
     */
    public void startWithAd(Intent i, int requestCode, boolean finish){
        try {
            pendingIntent = i;
            pendingRequestCode = requestCode;
            pendingFinish = finish;
            if (connectionChecker.isConnected()){
                if (Global.adConfig.isInterstitialEnabled()) {
                    if (Global.adConfig.isEnabled()) {
                         if(adReady){
                             new WaitForAdTask().execute();
                         }else{
                             launchPendingOrFinish();
                         }
                    }else{
                        launchPendingOrFinish();
                    }
                }else{
                    launchPendingOrFinish();
                }
            }else{
                launchPendingOrFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
