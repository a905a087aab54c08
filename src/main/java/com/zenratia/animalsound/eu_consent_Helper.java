/*
 * Holds a shared static constant: the ad unit id for interstitial ads.
 */
package com.zenratia.animalsound;

public class eu_consent_Helper {

    /** Placeholder interstitial ad unit id. */
    public static final String admob_interstitial_ad_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
