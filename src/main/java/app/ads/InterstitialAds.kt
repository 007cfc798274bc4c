/*
 * Decides when an interstitial should be shown and loads it by slot name. shouldShowInterstitial
 * compares a per-slot interval from Remote Config with a per-slot counter in the
 * PREFERENCE_AD_TRACKING store, which incrementImpressionCount raises by one per call.
 * loadInterstitialAd maps the slot to a unit id and hands the result to the SDK callback.
 */
package app.ads

import android.content.Context
import app.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

object InterstitialAds {

    /**
     * Several slot names share one resource string and so serve the same ad unit; unknown names
     * give null.
     */
    private fun resolveAdUnitId(context: Context, adId: String): String? {
        return when (adId) {
            "INTERSTITIAL_QUICK_RADIO" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.iqr))
            "INTERSTITIAL_EPISODE_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.iel))
            "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM", "INTERSTITIAL_PLAY_BUTTON" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.irp))
            "INTERSTITIAL_FAVORITE_LIST", "INTERSTITIAL_PODCAST_FAVORITE_LIST", "INTERSTITIAL_RADIO_ITEM", "INTERSTITIAL_PODCAST_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.iha))
            "INTERSTITIAL_PODCAST_PLAY" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.ipp))
            else ->
                null
        }
    }

    fun shouldShowInterstitial(context: Context, adId: String): Boolean {
        if (!AdUnitIds.isAdsEnabled(context)) return false

        // The Remote Config value is the number of impressions between ads; zero turns the slot
        // off.
        val impressionsBeforeAd = Firebase.remoteConfig.getLong(adId).toInt()
        if (impressionsBeforeAd == 0) return false

        val preferences = context.getSharedPreferences("PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE)
        // The default of 1 differs from the 0 used when incrementing. With interval 3, a slot
        // never incremented reads 1 and gives false; after three increments the count is 3 and
        // gives true. With interval 1, every call gives true.
        val impressions = preferences.getLong(adId, 1)

        return (impressions % impressionsBeforeAd.toLong() == 0L)
    }

    fun incrementImpressionCount(context: Context, adId: String) {
        val preferences = context.getSharedPreferences("PREFERENCE_AD_TRACKING", Context.MODE_PRIVATE)
        val impressions = preferences.getLong(adId, 0)

        preferences.edit().putLong(adId, impressions + 1).apply()
    }

    fun loadInterstitialAd(context: Context, adId: String, interstitialAdLoadCallback: InterstitialAdLoadCallback): Boolean {
        val adUnitId = resolveAdUnitId(context, adId)

        // False tells the caller that no load was started, so the callback will not be called.
        if (adUnitId == null) {
            return false
        } else {
            InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), interstitialAdLoadCallback)
            return true
        }
    }
}
