/*
 * Checks InterstitialAds' counting rule against remote settings, one open at a time: each open
 * asks whether to show the ad, then counts an impression.
 */
package app.ads

import app.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule
import testing.setRemoteConfig

@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    /** Whether the ad shows at each of [opens] counted opens, counting each one after the check. */
    private fun shows(adId: String, opens: Int) = (1..opens).map {
        InterstitialAds.shouldShowInterstitial(app, adId).also { InterstitialAds.incrementImpressionCount(app, adId) }
    }

    @Test
    fun anAdShowsOnEveryNthCountedOpenIsOffAtZeroAndNeverShowsToAPremiumUser() {
        setRemoteConfig(mapOf("INTERSTITIAL_RADIO_ITEM" to 3L, "INTERSTITIAL_PODCAST_LIST" to 0L, "INTERSTITIAL_EPISODE_LIST" to 1L))
        // With a setting of 3, opens 4 and 7 show the ad, when three and six impressions have been
        // counted before the check.
        assertEquals(listOf(false, false, false, true, false, false, true), shows("INTERSTITIAL_RADIO_ITEM", 7))
        // A setting of 0 turns the ad off.
        assertEquals(List(4) { false }, shows("INTERSTITIAL_PODCAST_LIST", 4))

        // With premium set, even a setting of 1 shows nothing.
        AppPreferences.setPremium(app, true)
        assertEquals(List(3) { false }, shows("INTERSTITIAL_EPISODE_LIST", 3))
    }
}
