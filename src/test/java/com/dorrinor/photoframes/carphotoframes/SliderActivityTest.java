/*
 * Robolectric tests of the home screen, started through Launcher.launch, that drive its buttons,
 * slider, consent flow and exit flow against the ad and consent stubs. The stubs answer by posting
 * to the main looper, so most steps call idle() before they check anything. answerExitScreen plays
 * the part of the exit screen.
 */
package com.dorrinor.photoframes.carphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import helpers.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {
    @Before
    public void setUp() {
        // Global's fields are static and can outlive a test, so each test starts with personalized
        // ads.
        Global.nonPersonalizedAds = false;
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as the stub callbacks posted by
        // load and requestConsentInfoUpdate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SliderActivity start() throws Exception {
        SliderActivity activity = (SliderActivity) Launcher.launch().get();
        idle();
        return activity;
    }

    @Test
    public void launcherIntentShowsTheHomeScreen() throws Exception {
        ActivityController<? extends Activity> controller = Launcher.launch();
        for (int id : new int[] {R.id.imageSlider, R.id.llStart, R.id.llAlbum, R.id.llRateUs, R.id.imgPrivacyPolicy}) {
            assertEquals(View.VISIBLE, controller.get().findViewById(id).getVisibility());
        }
        // The ad view lifecycle calls have no ad view to act on.
        controller.pause().resume().stop().destroy();
        // The slider's timer is cancelled: it takes no new task.
        assertThrows(IllegalStateException.class, () -> ((SliderActivity) controller.get()).slideTimer.schedule(null, 0));
    }

    @Test
    public void sliderShowsFourSlidesInTurnEveryTick() throws Exception {
        ViewPager slider = start().findViewById(R.id.imageSlider);
        assertEquals(4, slider.getAdapter().getCount());
        List<Integer> shown = new ArrayList<Integer>(Arrays.asList(0));
        // The loop sleeps in real time, runs what is posted and records only page changes. The
        // sequence 0,1,2,3,0 shows each slide in order and then the wrap back to the first. The 10
        // s cap turns a stuck slider into a failed comparison instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
            if (slider.getCurrentItem() != shown.get(shown.size() - 1)) {
                shown.add(slider.getCurrentItem());
            }
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 0), shown);
    }

    @Test
    public void startOpensCategoriesOnlineAndToastsOffline() throws Exception {
        SliderActivity activity = start();
        // A stored 3, which the click must reset to 0.
        PrefsHelper.putInt(PrefsHelper.categoryKey, 3, activity);
        activity.findViewById(R.id.llStart).performClick();
        assertEquals(0, PrefsHelper.getInt(PrefsHelper.categoryKey, -1, activity));
        assertEquals(ChooseCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A null active network makes the device look offline to the click handler.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.llStart).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStorePageOfThePackage() throws Exception {
        SliderActivity activity = start();
        activity.findViewById(R.id.llRateUs).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dorrinor.photoframes.carphotoframes",
                intent.getDataString());
    }

    @Test
    public void privacyPolicyShowsTheHtmlTextWithClickableLinks() throws Exception {
        start().findViewById(R.id.imgPrivacyPolicy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txtHTML);
        assertTrue(text.getText().toString().startsWith("Car Photo Frames stores the photos"));
        // One URL span together with LinkMovementMethod makes the policy's link tappable.
        assertEquals(1, text.getUrls().length);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void consentFormAndGdprEntryApplyInTheEea() throws Exception {
        // DE is in the stub's EEA list, so the consent form applies. The default Locale is
        // JVM-wide and is not restored afterwards; the other locale test sets its own.
        Locale.setDefault(Locale.GERMANY);
        SliderActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rrGDPR).getVisibility());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button is the stub form's non-personalized option.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(Global.nonPersonalizedAds);
        // Counts the dialogs shown so far, to prove below that the second start opens no form.
        int shown = ShadowDialog.getShownDialogs().size();

        // The stored choice answers the next start without a form.
        Global.nonPersonalizedAds = false;
        // The status stored by the first answer comes back through the stub's
        // requestConsentInfoUpdate.
        activity = start();
        assertTrue(Global.nonPersonalizedAds);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        activity.findViewById(R.id.imgGDPRPolicy).performClick();
        idle();
        // In the reopened form, the positive button chooses personalized ads, which must clear the
        // flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Global.nonPersonalizedAds);
    }

    @Test
    public void outsideTheEeaAdsArePersonalizedWithoutGdprEntry() throws Exception {
        Locale.setDefault(Locale.US);
        // Set to true first, so that the false below proves the start cleared it.
        Global.nonPersonalizedAds = true;
        SliderActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.rrGDPR).getVisibility());
        assertFalse(Global.nonPersonalizedAds);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static Intent exitScreenOpened(SliderActivity activity) {
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitOurAppActivity.class.getName(), exit.intent.getComponent().getClassName());
        // 5 is the request code the home screen must use to open the exit screen.
        assertEquals(5, exit.requestCode);
        return exit.intent;
    }

    private static void answerExitScreen(SliderActivity activity, int button) {
        Intent intent = exitScreenOpened(activity);
        // The exit screen is built with the same intent the home screen started, just as the
        // system would deliver it.
        ExitOurAppActivity exit = Robolectric.buildActivity(ExitOurAppActivity.class, intent).setup().get();
        exit.findViewById(button).performClick();
        assertTrue(exit.isFinishing());
        // Hands the exit screen's result code and data to the home screen's onActivityResult,
        // under the request code that belongs to this intent.
        shadowOf(activity).receiveResult(intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
    }

    @Test
    public void backThenYesOnTheExitScreenClosesTheHomeScreen() throws Exception {
        SliderActivity activity = start();
        activity.onBackPressed();
        answerExitScreen(activity, R.id.btnYes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOnTheExitScreenStaysAndTheNextBackShowsTheLoadedAd() throws Exception {
        ActivityController<? extends Activity> home = Launcher.launch();
        SliderActivity activity = (SliderActivity) home.get();
        idle();
        activity.onBackPressed();
        answerExitScreen(activity, R.id.btnNo);
        assertFalse(activity.isFinishing());
        // Lets the callbacks posted after the return, such as the reloaded ad's load, run before
        // the next back.
        idle();

        // The interstitial reloaded on return is shown after the wait dialog, then the exit
        // screen opens.
        activity.onBackPressed();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        long end = System.currentTimeMillis() + 5000;
        // Real sleeps let whatever ends the wait run, and idle executes what it posts. The 5 s cap
        // stops a wait that never ends.
        while (wait.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Closing the stub ad's dialog fires onAdDismissedFullScreenContent, which must lead to
        // the exit screen checked next.
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answerExitScreen(activity, R.id.btnNo);
        idle();

        // An ad that cannot show, as the app left the foreground during the wait, still leads on.
        activity.onBackPressed();
        // Pausing at once leaves the activity not resumed when the ad is shown, so the stub
        // reports a failure to show.
        home.pause();
        // Polls for up to 50 × 100 ms. peek leaves the intent in place for exitScreenOpened to
        // take.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        exitScreenOpened(activity);
    }
}
