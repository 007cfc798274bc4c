/*
 * Runs the home screen: a toolbar, a navigation drawer and a bottom bar that switches between four
 * tab fragments inside one container, keeping each fragment alive and only hiding or showing it.
 * The drawer, toolbar menus and options menu are inflated in a premium or free variant, read from
 * preferences when they are built, and a premium-status change from the billing view model
 * recreates the activity so those choices are made again. One interstitial ad lives in the
 * companion object, so it is shared by every instance. onResume loads it when any of four
 * placements is due, and the four open methods spend it before starting a detail or player screen.
 */
package com.calteto.core.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.calteto.core.ui.common.viewmodel.BillingViewModel
import app.ads.InterstitialAds
import app.settings.AppPreferences
import app.settings.IntentFactory
import app.settings.RateAppDialog
import app.ui.tabs.TabsFragment
import com.calteto.core.ui.miniplayer.MiniPlayerActivity as HomeBaseActivity
import u7.FavoriteFragment
import podcasts.PodcastFragment
import profile.ProfileFragment
import analytics.Analytics
import rating.AppRater
import app.IdRes
import app.LayoutRes
import app.MenuRes
import app.StringRes

/**
 * Inherits from the mini-player activity through an import alias, so the mini-player behaviour
 * comes from that base class.
 */
class HomeActivity : HomeBaseActivity() {

    /**
     * State here is static, so it outlives any one HomeActivity and is seen by every instance,
     * including the one created by recreate().
     */
    companion object {
        /**
         * The single loaded ad. It is non-null only between a successful load and the moment an
         * open method or onDestroy clears it.
         */
        private var interstitialAd : InterstitialAd? = null
        /**
         * True while a load is in flight, so onResume does not start a second load before the
         * first reports back.
         */
        private var interstitialPending : Boolean = false

        /**
         * Each load gets a fresh callback, and every callback writes into the same two companion
         * fields.
         */
        fun createAdCallback(): InterstitialAdLoadCallback = DefaultInterstitialCallback()

        /**
         * Both outcomes clear the pending flag. After a failure interstitialAd stays null, so the
         * next onResume may try again.
         */
        class DefaultInterstitialCallback : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialPending = false
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                interstitialPending = false
            }
        }

        /**
         * Opens the drawer from the start edge, the left side in left-to-right layouts.
         */
        private fun openDrawerFromIcon(activity: HomeActivity, view: View) {
            activity.drawerLayout.openDrawer(GravityCompat.START)
        }

        /**
         * Lets the drawer listener reach the private openSubscription through the activity it is
         * given.
         */
        private fun openSubscriptionFrom(activity: HomeActivity) {
            activity.openSubscription()
        }
    }

    /**
     * Scoped to this activity by viewModels(), so the same instance is handed back across
     * recreate().
     */
    private val billingViewModel : BillingViewModel by viewModels()
    /**
     * The four lazy views are resolved on first use. They must not be touched before
     * setContentView in onCreate.
     */
    private val drawerLayout : DrawerLayout by lazy { findViewById<DrawerLayout>(IdRes.drawer_layout) }
    private val toolbar : MaterialToolbar by lazy { findViewById<MaterialToolbar>(IdRes.toolbar) }
    private val navigationView : NavigationView by lazy { findViewById<NavigationView>(IdRes.navigation_view) }
    private val bottomNavigationView : BottomNavigationView by lazy { findViewById<BottomNavigationView>(IdRes.bottom_navigation_view) }
    /**
     * Held so onDestroy can dismiss it. It stays null when RateAppDialog decides not to show a
     * dialog.
     */
    private var ratingDialog : AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any lazy view below is read, or findViewById would find nothing.
        setContentView(LayoutRes.activity_home)

        /**
         * Sets up the rating dialog
         */
        ratingDialog = RateAppDialog.maybeShowRatingDialog(this)

        /**
         * Sets up the toolbar
         */
        setSupportActionBar(toolbar)
        // The navigation icon opens the drawer, and the clicked view is passed along but not used.
        toolbar.setNavigationOnClickListener { view ->
            openDrawerFromIcon(this@HomeActivity, view)
        }


        /**
         * Sets up the navigation drawer
         */
        navigationView.apply {
            // Clearing first ensures that only the chosen premium or free drawer menu is present
            // after inflation.
            menu.clear()
            inflateMenu(
                if (AppPreferences.isPremium(applicationContext)) {
                    MenuRes.menu_navigation_premium
                } else {
                    MenuRes.menu_navigation
                }
            )
            // Drawer choices are routed to DrawerNavigationListener, which closes the drawer after
            // every pick.
            setNavigationItemSelectedListener(DrawerNavigationListener())
        }

        /**
         * Sets up the bottom navigation
         */
        bottomNavigationView.apply {
            setOnItemSelectedListener(BottomNavigationListener())
            // Set after the listener so that the selection runs BottomNavigationListener, which
            // adds and shows the radios tab as the first screen.
            selectedItemId = IdRes.navigation_radios
        }

        /**
         * Watches whether the screen must be recreated
         */
        billingViewModel.premiumStatus.observe(this) { recreateActivity ->
            if (recreateActivity) {
                // The view model survives recreate(), so resetPremium() runs before recreate() is
                // requested.
                billingViewModel.resetPremium()
                // Recreating rebuilds the drawer and options menus, whose premium variants are
                // read only when they are inflated.
                recreate()
            }
        }
    }

    /**
     * Picks the premium or free toolbar menu each time the menu is built. A null menu is passed
     * straight to the inflater.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (AppPreferences.isPremium(applicationContext))
            menuInflater.inflate(MenuRes.menu_home_premium, menu)
        else
            menuInflater.inflate(MenuRes.menu_home, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when {
            // Logs the click with the "home" source before opening the paywall. The drawer's
            // premium item does the same with "navigation_view".
            item.itemId == IdRes.action_premium -> {
                Analytics.logPremiumClick("home")
                startActivity(IntentFactory.createPaywallIntent(applicationContext))
                true
            }

            item.itemId == IdRes.action_search -> {
                startActivity(IntentFactory.createSearchIntent(applicationContext))
                true
            }

            // The car-mode action goes through openSubscription: premium users get car mode,
            // others get the paywall.
            item.itemId == IdRes.action_car_mode -> {
                openSubscription()
                true
            }

            else -> false
        }
        // False for unknown items, and super is not called.
        return handled
    }

    override fun onResume() {
        super.onResume()

        // Skips loading when an ad is already held or a load is still running.
        if (!interstitialPending && interstitialAd == null) {
            // Uses ||, so checking stops at the first placement that is due. One loaded ad serves
            // all four placements.
            val shouldLoad = InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_RADIO_ITEM") ||
                    InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_LIST") ||
                    InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_FAVORITE_LIST") ||
                    InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
            if (shouldLoad) {
                // Set before the asynchronous load starts, and cleared again only by
                // DefaultInterstitialCallback.
                interstitialPending = true
                // The load always passes the radio-item key, whichever placement made shouldLoad
                // true.
                InterstitialAds.loadInterstitialAd(this, "INTERSTITIAL_RADIO_ITEM", createAdCallback())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the selected tab's menu id so it can be selected again after recreation.
        outState.putInt("FRAGMENT_ACTIVE_ITEM_ID", bottomNavigationView.selectedItemId)
    }

    /**
     * Runs after onCreate, which has already selected radios. Setting a saved id here runs the
     * listener again and switches tabs. For example, a saved podcasts id hides radios and shows
     * the podcasts fragment that the fragment manager restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is missing. A value matching no branch leaves radios
        // selected.
        val activeItem = savedInstanceState.getInt("FRAGMENT_ACTIVE_ITEM_ID")

        when {
            activeItem == IdRes.navigation_radios -> {
                bottomNavigationView.selectedItemId = IdRes.navigation_radios
            }
            activeItem == IdRes.navigation_podcasts -> {
                bottomNavigationView.selectedItemId = IdRes.navigation_podcasts
            }
            activeItem == IdRes.navigation_favorites -> {
                bottomNavigationView.selectedItemId = IdRes.navigation_favorites
            }
            activeItem == IdRes.navigation_profile -> {
                bottomNavigationView.selectedItemId = IdRes.navigation_profile
            }
        }
    }

    override fun onDestroy() {
        // Clears only the shared ad. A load still in flight can store a new ad later through its
        // callback.
        interstitialAd = null
        // Dismisses the rating dialog so it is not left attached to a destroyed window.
        ratingDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Handles bottom navigation item selection, switching between the home screen's tabs
     */
    inner class BottomNavigationListener : NavigationBarView.OnItemSelectedListener {
        /**
         * Each tab's fragment is cached on first selection and reused after that, so a tab keeps
         * its state while hidden.
         */
        private var radiosFragment : Fragment? = null
        private var podcastFragment : Fragment? = null
        private var favoritesFragment : Fragment? = null
        private var profileFragment : Fragment? = null
        /**
         * The fragment currently shown. It is hidden in the same transaction that shows the next
         * one.
         */
        private var activeFragment : Fragment? = null

        /**
         * Each branch sets the toolbar title, finds or creates its fragment, then swaps
         * visibility. Adding, hiding and showing avoid replace(), so hidden fragments are not
         * destroyed.
         */
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            val selectedId = item.itemId

            when {
                selectedId == IdRes.navigation_radios -> {
                    supportActionBar?.title = getString(StringRes.title_radios)
                    if (radiosFragment == null) {
                        // Looking up the tag first reuses a fragment the fragment manager restored
                        // after recreation, rather than adding a duplicate to the container.
                        val existing = supportFragmentManager.findFragmentByTag("RADIOS_FRAGMENT_TAG")
                        // The is-check guards the cast. A fragment of another type under this tag
                        // leads to a new one being created and added.
                        if (existing != null && existing is TabsFragment) radiosFragment = existing
                        else {
                            radiosFragment = TabsFragment.create()
                            // The new fragment is added hidden, so the show transaction below is
                            // the only one that makes it visible.
                            supportFragmentManager.beginTransaction().add(IdRes.fragment_container, radiosFragment!!, "RADIOS_FRAGMENT_TAG").hide(radiosFragment!!).commit()
                        }
                    }

                    // Hide and show share one transaction, so there is no moment with two tabs
                    // visible or none. On the first selection there is nothing to hide.
                    if (activeFragment != null) supportFragmentManager.beginTransaction().hide(activeFragment!!).show(radiosFragment!!).commit()
                    else supportFragmentManager.beginTransaction().show(radiosFragment!!).commit()
                    activeFragment = radiosFragment!!
                }

                // Same steps as the radios branch, using the podcasts tag and PodcastFragment.
                selectedId == IdRes.navigation_podcasts -> {
                    supportActionBar?.title = getString(StringRes.title_podcasts)
                    if (podcastFragment == null) {
                        val existing = supportFragmentManager.findFragmentByTag("PODCASTS_FRAGMENT_TAG")
                        if (existing != null && existing is PodcastFragment) podcastFragment = existing
                        else {
                            podcastFragment = PodcastFragment.newInstance()
                            supportFragmentManager.beginTransaction().add(IdRes.fragment_container, podcastFragment!!, "PODCASTS_FRAGMENT_TAG").hide(podcastFragment!!).commit()
                        }
                    }

                    if (activeFragment != null) supportFragmentManager.beginTransaction().hide(activeFragment!!).show(podcastFragment!!).commit()
                    else supportFragmentManager.beginTransaction().show(podcastFragment!!).commit()
                    activeFragment = podcastFragment!!
                }

                // Same steps, using the favorites tag and FavoriteFragment.
                selectedId == IdRes.navigation_favorites -> {
                    supportActionBar?.title = getString(StringRes.title_favorites)
                    if (favoritesFragment == null) {
                        val existing = supportFragmentManager.findFragmentByTag("FAVORITES_FRAGMENT_TAG")
                        if (existing != null && existing is FavoriteFragment) favoritesFragment = existing
                        else {
                            favoritesFragment = FavoriteFragment.newInstance()
                            supportFragmentManager.beginTransaction().add(IdRes.fragment_container, favoritesFragment!!, "FAVORITES_FRAGMENT_TAG").hide(favoritesFragment!!).commit()
                        }
                    }

                    if (activeFragment != null) supportFragmentManager.beginTransaction().hide(activeFragment!!).show(favoritesFragment!!).commit()
                    else supportFragmentManager.beginTransaction().show(favoritesFragment!!).commit()
                    activeFragment = favoritesFragment!!
                }

                // Same steps, using the profile tag and ProfileFragment.
                selectedId == IdRes.navigation_profile -> {
                    supportActionBar?.title = getString(StringRes.title_profile)
                    if (profileFragment == null) {
                        val existing = supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT_TAG")
                        if (existing != null && existing is ProfileFragment) profileFragment = existing
                        else {
                            profileFragment = ProfileFragment.newInstance()
                            supportFragmentManager.beginTransaction().add(IdRes.fragment_container, profileFragment!!, "PROFILE_FRAGMENT_TAG").hide(profileFragment!!).commit()
                        }
                    }

                    if (activeFragment != null) supportFragmentManager.beginTransaction().hide(activeFragment!!).show(profileFragment!!).commit()
                    else supportFragmentManager.beginTransaction().show(profileFragment!!).commit()

                    activeFragment = profileFragment!!
                }
            }
            // Returns true even for ids matching no branch, so the bar still marks the item
            // selected.
            return true
        }
    }

    /**
     * Handles navigation drawer item selection
     */
    inner class DrawerNavigationListener : NavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            val selectedId = item.itemId
            when {
                selectedId == IdRes.nav_premium -> {
                    Analytics.logPremiumClick("navigation_view")
                    startActivity(IntentFactory.createPaywallIntent(applicationContext))
                }
                selectedId == IdRes.nav_car_mode -> {
                    // Same premium check as the toolbar's car-mode action, reached through the
                    // companion helper.
                    openSubscriptionFrom(this@HomeActivity)
                }
                selectedId == IdRes.nav_sleep_timer -> {
                    startActivity(IntentFactory.createSleepTimerIntent(applicationContext))
                }
                selectedId == IdRes.nav_rate -> {
                    AppRater.rateApp(this@HomeActivity)
                }
                selectedId == IdRes.nav_share -> {
                    Analytics.logShare("application", "home")
                    // The share text is read from resources and passed to the intent factory.
                    val shareMsg = getString(StringRes.message_application_share)
                    startActivity(IntentFactory.createShareTextIntent(applicationContext, shareMsg))
                }
                selectedId == IdRes.nav_store -> {
                    startActivity(IntentFactory.createStoreIntent(applicationContext))
                }
                selectedId == IdRes.nav_settings -> {
                    startActivity(IntentFactory.createSettingsIntent(applicationContext))
                }
            }
            // Closes the drawer after every selection, including ids that match no branch.
            drawerLayout.closeDrawers()
            // Returning true marks the drawer item as handled.
            return true
        }
    }

    /**
     * Three cases. If an ad is held and the podcast-list placement is due, it counts an
     * impression, shows the ad and opens the detail screen when the ad closes. If the placement is
     * not due, it counts an impression and opens the screen at once. If it is due but no ad is
     * held, it opens at once without counting.
     */
    fun openPodcastDetail(podcast: Podcast) {
        when {
            // Both parts are required, so a due placement with no loaded ad falls to the else
            // branch.
            interstitialAd != null && InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_LIST") -> {
                // Counted before show(), so it is recorded even if showing then fails.
                InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_PODCAST_LIST")
                // The detail screen is started from the callbacks, not here. Both clear the held
                // object so it is used at most once, and the next onResume may load another.
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }
                })
                // The safe call does nothing if interstitialAd has become null, and then neither
                // callback runs.
                interstitialAd?.show(this)
            }
            else -> {
                // Counts only when the placement is not due, so the count keeps advancing toward
                // the next ad but stops while an ad is due and none is loaded.
                if (!InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_LIST")) InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_PODCAST_LIST")
                startActivity(IntentFactory.createPodcastDetailsIntent(this, podcast))
            }
        }
    }

    /**
     * Same flow as openPodcastDetail, using the podcast-favorite-list placement key.
     */
    fun openPodcastFromFavorites(podcast: Podcast) {
        when {
            interstitialAd != null && InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST") -> {
                InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        startActivity(IntentFactory.createPodcastDetailsIntent(this@HomeActivity, podcast))
                    }
                })
                interstitialAd?.show(this)
            }
            else -> {
                // The same counting rule as openPodcastDetail, applied to the
                // podcast-favorite-list key.
                if (!InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")) InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_PODCAST_FAVORITE_LIST")
                startActivity(IntentFactory.createPodcastDetailsIntent(this, podcast))
            }
        }
    }

    /**
     * Same flow, using the radio-item key, and it opens the radio player instead of a detail
     * screen.
     */
    fun openRadioDetail(radio: Radio) {
        when {
            interstitialAd != null && InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_RADIO_ITEM") -> {
                InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_RADIO_ITEM")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        // The radio is captured by the callback, so the player opens for the item
                        // that was tapped before the ad.
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }
                })
                interstitialAd?.show(this)
            }
            else -> {
                if (!InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_RADIO_ITEM")) InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_RADIO_ITEM")
                startActivity(IntentFactory.createRadioPlayerIntent(this, radio))
            }
        }
    }

    /**
     * Same flow as openRadioDetail, using the favorite-list placement key.
     */
    fun openRadioFromFavorites(radio: Radio) {
        when {
            interstitialAd != null && InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_FAVORITE_LIST") -> {
                InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_FAVORITE_LIST")
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        startActivity(IntentFactory.createRadioPlayerIntent(this@HomeActivity, radio))
                    }
                })
                interstitialAd?.show(this)
            }
            else -> {
                // The same counting rule, applied to the favorite-list key.
                if (!InterstitialAds.shouldShowInterstitial(this, "INTERSTITIAL_FAVORITE_LIST")) InterstitialAds.incrementImpressionCount(this, "INTERSTITIAL_FAVORITE_LIST")
                startActivity(IntentFactory.createRadioPlayerIntent(this, radio))
            }
        }
    }

    /**
     * Reads premium status at call time: premium users go to car mode, others to the paywall. It
     * is shared by the toolbar action and the drawer item.
     */
    private fun openSubscription() {
        if (AppPreferences.isPremium(applicationContext)) startActivity(IntentFactory.createCarModeIntent(applicationContext))
        else startActivity(IntentFactory.createPaywallIntent(applicationContext))
    }
}
