package nativeads

import adapters.RadioRecyclerViewAdapter
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.settings.AppPreferences
import app.ui.detail.DetailTabFragment
import com.android.billingclient.api.BillingClient
import com.calteto.core.ui.home.HomeActivity
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.DeviceRule
import testing.awaitStartup
import testing.setRemoteConfig
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class NativeAdAdapterTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = BillingClient.clearPurchasesForTesting()

    /** The popular list of a newly started home screen, once its 7 radios and any ads are in. */
    private fun popularList(rows: Int): RadioRecyclerViewAdapter {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tab = home.supportFragmentManager.findFragmentByTag("RADIOS_FRAGMENT_TAG")!!.childFragmentManager.fragments
            .filterIsInstance<DetailTabFragment>().single()
        val adapter = tab.requireView().findViewById<RecyclerView>(IdRes.list).adapter as RadioRecyclerViewAdapter
        waitFor { adapter.itemCount == rows }
        return adapter
    }

    private fun adPositions(adapter: RadioRecyclerViewAdapter) = (0 until adapter.itemCount).filter { adapter.getItem(it) is NativeAd }

    @Test
    fun loadedAdsGoAfterTheInitialIndexThenEveryGapUpToTheAmountAndNoneForPremium() {
        setRemoteConfig(mapOf("NATIVE_AD_LIST_AMOUNT_OF_ADS" to 2L, "NATIVE_AD_LIST_INITIAL_INDEX" to 1L, "NATIVE_AD_LIST_DATA_BETWEEN_ADS" to 3L))
        awaitStartup()
        val list = popularList(9)
        assertEquals(listOf(1, 5), adPositions(list))
        assertEquals(7, list.getItems().size)

        AppPreferences.setPremium(app, true)
        BillingClient.setPurchaseForTesting("premium_in_app", true)
        val premiumList = popularList(7)
        waitFor { true }
        assertEquals(emptyList<Int>(), adPositions(premiumList))
    }
}
