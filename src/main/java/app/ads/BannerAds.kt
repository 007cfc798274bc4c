/*
 * Builds a banner AdView for one of two named slots and starts loading an ad into it, or returns
 * null when AdUnitIds.isAdsEnabled reports ads are off for this user.
 */
package app.ads

import android.content.Context
import app.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object BannerAds {

    fun createBannerAd(context: Context, adId: String, adSize: AdSize): AdView? {

        if (!AdUnitIds.isAdsEnabled(context)) return null

        val bannerId = when (adId) {
            "BANNER_PODCAST_PLAYER" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.bpp))
            "BANNER_RADIO_PLAYER" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.brp))
            else -> ""
        }

        return AdView(context).apply {
            // Size and unit id must both be set before loadAd, so the request goes out with them.
            setAdSize(adSize)
            setAdUnitId(bannerId)

            loadAd(AdRequest.Builder().build())
        }
    }
}
