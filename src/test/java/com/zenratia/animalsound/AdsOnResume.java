/*
 * Holds a shared check, called by both activity test classes, that walks one screen through four
 * ad states in order: ads removed, offline, online with no EEA flag, and an EEA user who answers
 * the consent dialog. Each state builds a fresh activity, so its resume code reads FastSave again.
 * FastSave values and network state carry over from step to step, so each step restores what the
 * next one needs.
 */
package com.zenratia.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Function;

/** Each screen's AdMobConsent, run on resume, against the choices stored in FastSave. */
final class AdsOnResume {

    static <A extends Activity> void check(Class<A> screen, Function<A, InterstitialAd> interstitial,
            Function<A, AdRequest> bannerRequest, Function<A, AdRequest> interstitialRequest) {
        FastSave save = FastSave.getInstance();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // REMOVE_ADS overrides everything else: the banner area is gone and no interstitial is
        // created at all.
        save.saveBoolean("REMOVE_ADS", true);
        A activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertNull(interstitial.apply(activity));
        save.saveBoolean("REMOVE_ADS", false);

        // The online network is saved so that it can be put back after the offline step; the later
        // steps depend on it.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertNull(interstitial.apply(activity));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // With no EEA flag, ads load without asking. Neither request carries AdMob extras, which
        // means personalised ads.
        activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(interstitial.apply(activity).isLoaded());
        assertNull(bannerRequest.apply(activity).getNetworkExtrasBundle(AdMobAdapter.class));
        assertNull(interstitialRequest.apply(activity).getNetworkExtrasBundle(AdMobAdapter.class));

        // An EEA user with no stored consent sees the dialog and gets no interstitial until they
        // answer.
        save.saveBoolean("EEA_USER", true);
        ActivityController<A> controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        assertNull(interstitial.apply(activity));
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is No, which stores consent for non-personalised ads only.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Drains the pending main-looper tasks before the saved flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save.getBoolean("ADS_CONSENT_SET"));
        assertTrue(save.getBoolean("SHOW_NON_PERSONALIZE_ADS"));

        // A pause and resume on the same activity reruns the resume logic, now with consent
        // stored. The ad then loads and both requests carry npa "1".
        controller.pause().resume();
        assertTrue(interstitial.apply(activity).isLoaded());
        assertEquals("1", bannerRequest.apply(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", interstitialRequest.apply(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
