/*
 * Checks HomeActivity's main paths: the seeded popular list, switching bottom tabs and keeping the
 * chosen tab across a recreate, drawer and toolbar actions with and without a store purchase, and
 * item taps whose interstitial ad fails. Activities are built with Robolectric, and the started
 * helper reads which screen they opened from the shadow. tearDown clears the purchases set on
 * BillingClient so that none carries into the next test.
 */
package com.calteto.core.ui.home

import adapters.RadioRecyclerViewAdapter
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.settings.AppPreferences
import app.ui.detail.DetailTabFragment
import app.ui.tabs.TabsFragment
import com.android.billingclient.api.BillingClient
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.calteto.core.ui.carmode.CarModeActivity
import com.calteto.core.ui.paywall.PaywallActivity
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity
import com.calteto.core.ui.radioplayer.RadioPlayerActivity
import com.calteto.core.ui.settings.SettingsActivity
import com.calteto.core.ui.sleeptimer.SleepTimerActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import model.RadioExtended
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import podcasts.PodcastFragment
import profile.ProfileFragment
import testing.DeviceRule
import testing.awaitStartup
import testing.setRemoteConfig
import testing.waitFor
import u7.FavoriteFragment

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = BillingClient.clearPurchasesForTesting()

    /**
     * setup() takes the activity through create, start and resume and makes it visible. The
     * controller is returned so a test can pause, resume or recreate the activity.
     */
    private fun start(intent: Intent = Intent(app, HomeActivity::class.java)): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup()

    /**
     * single() fails unless exactly one fragment is visible, so each check also proves that the
     * other tabs are hidden.
     */
    private fun shownFragment(home: HomeActivity) = home.supportFragmentManager.fragments.single { it.isVisible }.javaClass

    /**
     * Takes the next activity the home screen started off the shadow's queue and returns its class
     * name, or null when there is none.
     */
    private fun started(home: HomeActivity) = shadowOf(home).nextStartedActivity?.component?.className

    @Test
    fun theLauncherOpensHomeWithTheSeededRadiosInThePopularList() {
        awaitStartup()
        // The launcher intent for the package must resolve to HomeActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        val home = start(intent).get()
        val tabs = home.supportFragmentManager.findFragmentByTag("RADIOS_FRAGMENT_TAG") as TabsFragment
        // The popular list is the only DetailTabFragment inside the radio tabs fragment, which is
        // found by its tag.
        val list = tabs.childFragmentManager.fragments.filterIsInstance<DetailTabFragment>().single()
            .requireView().findViewById<RecyclerView>(IdRes.list)
        val names = listOf("Radio Lumière", "Parole Ouverte", "Quai Pulsar", "Bleu Saxophone", "Canut Info", "Ondes Tournesol", "Salon des Idées")
        // Rows arrive asynchronously, so the test waits until all seven seeded radios are in the
        // adapter.
        waitFor { list.adapter!!.itemCount == names.size }
        // The names are compared in order, so the list must keep exactly this order.
        assertEquals(names, (0 until names.size).map { ((list.adapter as RadioRecyclerViewAdapter).getItem(it) as RadioExtended).radio.name })
    }

    @Test
    fun eachBottomTabShowsItsFragmentAndTheSelectedTabSurvivesARecreate() {
        val controller = start()
        assertEquals(TabsFragment::class.java, shownFragment(controller.get()))
        val tabs = listOf(
            IdRes.navigation_podcasts to PodcastFragment::class.java, IdRes.navigation_favorites to FavoriteFragment::class.java,
            IdRes.navigation_profile to ProfileFragment::class.java, IdRes.navigation_radios to TabsFragment::class.java,
        )
        // Each tab is clicked in turn, ending on radios, and each must show its own fragment.
        for ((id, fragment) in tabs) {
            controller.get().findViewById<View>(id).performClick()
            waitFor { shownFragment(controller.get()) == fragment }
        }
        controller.get().findViewById<View>(IdRes.navigation_favorites).performClick()
        // Favorites is selected before the recreate, so the rebuilt activity must bring back that
        // tab and its fragment.
        controller.recreate()
        waitFor { shownFragment(controller.get()) == FavoriteFragment::class.java }
        assertEquals(IdRes.navigation_favorites, controller.get().findViewById<BottomNavigationView>(IdRes.bottom_navigation_view).selectedItemId)
    }

    @Test
    fun drawerItemsStartTheirScreensAndCarModeOpensThePaywallWithoutAPurchase() {
        // A premium flag left from a refunded purchase: the store has none, so it is dropped.
        AppPreferences.setPremium(app, true)
        val home = start().get()
        // The store holds no purchase, so by the time setup returns the saved flag has been
        // cleared.
        assertFalse(AppPreferences.isPremium(app))
        val drawer = home.findViewById<NavigationView>(IdRes.navigation_view).menu
        // performIdentifierAction runs the menu item just as a tap on it would.
        drawer.performIdentifierAction(IdRes.nav_settings, 0)
        assertEquals(SettingsActivity::class.java.name, started(home))
        drawer.performIdentifierAction(IdRes.nav_sleep_timer, 0)
        assertEquals(SleepTimerActivity::class.java.name, started(home))
        home.findViewById<MaterialToolbar>(IdRes.toolbar).menu.performIdentifierAction(IdRes.action_car_mode, 0)
        // Without premium, the car mode action opens the paywall rather than car mode.
        assertEquals(PaywallActivity::class.java.name, started(home))
    }

    @Test
    fun aReturningPremiumUserStaysPremiumWhileTheStoreAnswersAndGetsCarMode() {
        // The flag saved by an earlier start, and the purchase in the store. The flag stands
        // while the store has not answered, and the screen is not rebuilt.
        AppPreferences.setPremium(app, true)
        // The purchase is registered before the activity is created, under the premium_in_app
        // product.
        BillingClient.setPurchaseForTesting("premium_in_app", true)
        // Only create() runs at this point, so premium can be checked before start and resume.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val premiumHome = controller.get()
        assertTrue(AppPreferences.isPremium(app))
        controller.start().resume().visible()
        val toolbar = premiumHome.findViewById<MaterialToolbar>(IdRes.toolbar)
        // The toolbar menu is filled asynchronously, and the car mode item exists only once the
        // menu has items.
        waitFor { toolbar.menu.size() > 0 }
        // The same instance shows that the activity was not recreated once the store answered.
        assertSame(premiumHome, controller.get())
        toolbar.menu.performIdentifierAction(IdRes.action_car_mode, 0)
        // With the flag and the purchase both present, the car mode action opens CarModeActivity
        // rather than the paywall.
        assertEquals(CarModeActivity::class.java.name, started(premiumHome))
    }

    @Test
    fun aTappedItemOpensEvenWhenItsAdFailsToShow() {
        val placements = listOf("INTERSTITIAL_RADIO_ITEM", "INTERSTITIAL_PODCAST_LIST", "INTERSTITIAL_FAVORITE_LIST", "INTERSTITIAL_PODCAST_FAVORITE_LIST")
        // Before home starts, the value 1L is set in remote config for each of the four
        // interstitial placements.
        setRemoteConfig(placements.associateWith { 1L })
        val podcast = Podcast(2, "Ciel Nocturne", "Observatoire Amateur du Rhône", "", "")
        val radio = Radio(1, "Radio Lumière", "", "", emptyList())
        // Each entry pairs one way of opening an item with the activity that way must start.
        val opens = listOf<Pair<(HomeActivity) -> Unit, String>>(
            { home: HomeActivity -> home.openPodcastDetail(podcast) } to PodcastDetailsActivity::class.java.name,
            { home: HomeActivity -> home.openPodcastFromFavorites(podcast) } to PodcastDetailsActivity::class.java.name,
            { home: HomeActivity -> home.openRadioDetail(radio) } to RadioPlayerActivity::class.java.name,
            { home: HomeActivity -> home.openRadioFromFavorites(radio) } to RadioPlayerActivity::class.java.name,
        )
        val controller = start()
        for ((open, screen) in opens) {
            // Each failed ad is dropped; the next resume loads another.
            controller.pause().resume()
            waitFor { true }
            // The next attempt to show an ad fails, so the item's screen has to open without it.
            InterstitialAd.failNextShowForTesting(AdError(1, "not shown", "test"))
            open(controller.get())
            // started() also removes the activity from the shadow's queue, so each pass of the
            // loop sees only its own start.
            assertEquals(screen, started(controller.get()))
        }
    }
}
