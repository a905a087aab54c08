/*
 * Shows a yes/no dialog that cannot be cancelled and writes the answer as two FastSave flags,
 * which the screens read on resume. isOnline is a static shortcut to ConnectionDetector.
 */
package com.zenratia.animalsound;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * EU ad consent: asks the user once whether ads may be personalised and stores the answer, so
 * that the screens load ads from their next resume.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog cannot be cancelled, so back or a tap outside cannot close it; it closes only
        // through Yes or No, and both write the flags.
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May the ads you see be personalised?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes allows personalised ads, so the non-personalised flag is stored as
                        // false.
                        saveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No stores true, which AdsOnResume checks as npa "1" on both ad requests.
                        saveConsent(true);
                    }
                })
                .show();
    }

    /**
     * Stores the choice and then marks consent as given. The test expects both keys to be set
     * after an answer, and the next resume then loads ads.
     */
    private static void saveConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
