package app.ads

import android.content.Context
import app.R
import f3.f_2
import f3.g_2
import f3.i_2

object BannerAds {

    fun createBannerAd(context: Context, adId: String, adSize: g_2): i_2? {

        // Premium users get null, and no banner view is created.
        if (!AdUnitIds.isAdsEnabled(context)) return null

        // An unknown adId still builds the view, but with an empty ad unit id.
        val bannerId = when (adId) {
            "BANNER_PODCAST_PLAYER" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.bpp))
            "BANNER_RADIO_PLAYER" ->
                AdUnitIds.buildAdUnitId(context.getString(R.string.brp))
            else -> ""
        }

        return i_2(context).apply {
            setAdSize(adSize)
            setAdUnitId(bannerId)

            b(f_2.a_2().c())
        }
    }
}
