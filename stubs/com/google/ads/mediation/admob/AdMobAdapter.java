// Stand-in for Google Mobile Ads' AdMob adapter (an ad service, not rebuilt): only a key for
// network extras.
package com.google.ads.mediation.admob;

/**
 * This stub is empty and serves only as a key for network extras, unlike the real adapter class.
 */
public class AdMobAdapter {
}
