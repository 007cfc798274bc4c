package app.ads

import android.content.Context
import app.settings.AppPreferences

object AdUnitIds {

    /*
     * Builds the full ad unit id from the publisher id and the given ad slot.
     */
    fun buildAdUnitId(adSlot: String): String {
        // The slot "123" gives "ca-app-pub-XXXXXXXXXXXXXXXX/123".
        return String.format("%s/%s", "ca-app-pub-XXXXXXXXXXXXXXXX", adSlot)
    }


    /*
     * Ads are disabled for premium users.
     */
    fun isAdsEnabled(context: Context): Boolean {
        return !AppPreferences.isPremium(context)
    }
}
