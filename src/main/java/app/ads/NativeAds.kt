/*
 * Supplies native ad settings and loaders by name. getNativeAdConfigValue turns Remote Config
 * numbers into ints that set how ads are placed in lists. createNativeAd returns an
 * AdLoader.Builder bound to the unit id of a named list, which the caller then configures and
 * builds.
 */
package app.ads

import android.content.Context
import app.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.ads.AdLoader

object NativeAds {

    fun getNativeAdConfigValue(context: Context, configurationId: String): Int {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Values are read as doubles and truncated toward zero, so 4.9 becomes 4; unknown ids give
        // 0.
        return when (configurationId) {
            "NATIVE_AD_LIST_DATA_BETWEEN_ADS" ->
                firebaseRemoteConfig.getDouble("NATIVE_AD_LIST_DATA_BETWEEN_ADS").toInt()
            "NATIVE_AD_LIST_AMOUNT_OF_ADS" ->
                if (AdUnitIds.isAdsEnabled(context)) firebaseRemoteConfig.getDouble("NATIVE_AD_LIST_AMOUNT_OF_ADS").toInt()
                else 0
            "NATIVE_AD_LIST_INITIAL_INDEX" ->
                firebaseRemoteConfig.getDouble("NATIVE_AD_LIST_INITIAL_INDEX").toInt()
            "NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS" ->
                firebaseRemoteConfig.getDouble("NATIVE_AD_EXTENDED_LIST_DATA_BETWEEN_ADS").toInt()
            else ->
                0
        }
    }

    fun createNativeAd(context: Context, adId: String): AdLoader.Builder {

        val adUnitId = when (adId) {
            "NATIVE_RADIO_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.natr))
            "NATIVE_FILTER_RESULT" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.nafr))
            "NATIVE_FAVORITE_RADIO_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.nafl))
            "NATIVE_RECENT_RADIO_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.narr))
            "NATIVE_EPISODE_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.nael))
            "NATIVE_PODCAST_FAVORITE_LIST" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.npfl))
            else ->
                ""
        }

        // The builder is returned unbuilt, so the caller adds listeners and options before build.
        return AdLoader.Builder(context, adUnitId)
    }
}
