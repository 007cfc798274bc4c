/*
 * Shows one podcast that the launching intent passes in. It fills a header with the podcast's
 * names and rounded artwork, tints the status bar and app bar from the artwork's palette, and
 * offers a two-tab pager of episodes and details. The podcast is read once in onCreate into
 * currentPodcast, and the menu handlers, the pager adapter and the favorite-icon observer all read
 * it later; if the extra is missing, they get null or skip their work. Toggling a favorite calls
 * invalidateOptionsMenu, which reruns onPrepareOptionsMenu, and that swaps the LiveData driving
 * the icon. A premium change reported by billing recreates the activity, so the menu and pages are
 * rebuilt.
 */
package com.calteto.core.ui.podcastdetails

import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ColorRes
import app.DrawableResources
import app.IdRes
import app.ImageLoader
import app.LayoutRes
import app.MenuRes
import app.StringRes
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calteto.core.domain.Podcast
import com.calteto.core.ui.common.viewmodel.BillingViewModel
import com.calteto.core.ui.miniplayer.MiniPlayerActivity as BaseActivity
import app.ui.PodcastDetailsFragment
import app.episodes.ui.EpisodeListFragment
import imaging.PaletteListener
import kotlinx.coroutines.launch
import app.settings.AppPreferences
import app.settings.ColorUtils
import app.settings.IntentFactory

class PodcastDetailsActivity : BaseActivity() {

    /**
     * Views are looked up lazily, so none may be touched before setContentView runs in onCreate.
     */
    private val toolbar by lazy { findViewById<MaterialToolbar>(IdRes.toolbar) }
    private val appBarLayout by lazy { findViewById<AppBarLayout>(IdRes.app_bar_layout) }
    private val artworkView by lazy { findViewById<ImageView>(IdRes.imageview_podcast_details_artwork) }
    private val artistNameView by lazy { findViewById<TextView>(IdRes.textview_podcast_details_artist) }
    private val collectionNameView by lazy { findViewById<TextView>(IdRes.textview_podcast_details_collection) }
    private val tabLayout by lazy { findViewById<TabLayout>(IdRes.tab_layout) }
    private val viewPager by lazy { findViewById<ViewPager2>(IdRes.view_pager) }
    private val viewModel by viewModels<PodcastDetailsActivityViewModel>()
    private val billingViewModel by viewModels<BillingViewModel>()

    /**
     * Null when the intent has no podcast extra; share and favorite then do nothing, and the
     * header stays empty.
     */
    private var currentPodcast: Podcast? = null
    /**
     * Kept so the next onPrepareOptionsMenu can remove this activity's observers from the old
     * LiveData before observing a new one.
     */
    private var favoriteState: LiveData<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_podcast_details)
        // A fixed starting color; applyPaletteColor may replace it once the artwork has loaded.
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.half_black_tooltip)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""

        // From API 33 the typed getParcelable is used; older versions use the untyped get with a
        // nullable cast.
        currentPodcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("INTENT_DOMAIN_PODCAST", Podcast::class.java)
        } else {
            intent.extras?.get("INTENT_DOMAIN_PODCAST") as Podcast?
        }

        currentPodcast?.let { podcast ->
            collectionNameView.text = podcast.collectionName
            artistNameView.text = podcast.artistName

            // The listener builds a palette for the same URL and passes it to applyPaletteColor,
            // which tints both bars.
            ImageLoader
                .with(applicationContext)
                .load(podcast.artworkUrl600)
                .placeholder(ContextCompat.getDrawable(this, DrawableResources.podcast_placeholder))
                .apply(
                    RequestOptions
                        .bitmapTransform(RoundedCorners(5))
                ).listener(
                    PaletteListener
                        .forUrl(podcast.artworkUrl600)
                        .onPaletteLoaded { palette -> applyPaletteColor(this@PodcastDetailsActivity, palette) }
                ).into(artworkView)
        }

        // The adapter must be set before attach(), which fails on a ViewPager2 that has no
        // adapter.
        viewPager.adapter = PodcastPagerAdapter(this)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(this@PodcastDetailsActivity, tab, position)
        }.attach()

        // resetPremium runs before recreate(), since activity view models outlive recreate() and
        // the new instance observes the same premiumStatus.
        billingViewModel.premiumStatus.observe(this) { shouldUpdateUi ->
            if (shouldUpdateUi) {
                billingViewModel.resetPremium()
                recreate()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Premium is read only when the menu is inflated, so a later change shows up only after
        // recreate or re-inflation.
        if (AppPreferences.isPremium(applicationContext)) {
            menuInflater.inflate(MenuRes.menu_podcast_details_premium, menu)
        } else {
            menuInflater.inflate(MenuRes.menu_podcast_details, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            IdRes.menu_share -> {
                currentPodcast?.let { podcast ->
                    Analytics.logShare(
                        "podcast",
                        "podcast_details_list"
                    )
                    // For collectionName "Show" and artistName "Host", this gives the share string
                    // followed by " Show - Host.".
                    val text =
                        getString(StringRes.share_podcast_text) + " " + podcast.collectionName + " - " + podcast.artistName + "."
                    startActivity(
                        IntentFactory.createShareTextIntent(applicationContext, text)
                    )
                }
            }
            // The toggle runs in lifecycleScope; a toast appears only when the podcast is added,
            // but analytics are logged both ways.
            IdRes.menu_favorite -> {
                currentPodcast?.let { podcast ->
                    lifecycleScope.launch {
                        // true when the podcast ends up in the favorites
                        if (viewModel.toggleFavorite(podcast.id)) {
                            Toast.makeText(
                                applicationContext,
                                getString(StringRes.added_to_favorites),
                                Toast.LENGTH_SHORT
                            ).show()
                            Analytics.logFavorite(
                                podcast.collectionName,
                                podcast.artistName,
                                "add_favorite_list"
                            )
                        } else {
                            Analytics.logFavorite(
                                podcast.collectionName,
                                podcast.artistName,
                                "remove_favorite_list"
                            )
                        }

                        // Reruns onPrepareOptionsMenu, which re-subscribes the favorite icon to
                        // current data.
                        invalidateOptionsMenu()
                    }
                }
            }
            IdRes.menu_premium -> {
                Analytics.logPaywallOpen("podcast_details_list")
                this@PodcastDetailsActivity.startActivity(
                    IntentFactory.createPaywallIntent(applicationContext)
                )
            }
        }

        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This runs on every menu invalidation, so the favorite observer is replaced each time
        // rather than stacked.
        currentPodcast?.let {
            // A null value counts as not favorite, so the outline icon shows. The menu before this
            // one is no longer watched.
            favoriteState?.removeObservers(this@PodcastDetailsActivity)
            favoriteState = viewModel.observeIsFavorite(it.id)
            // The lambda captures this menu instance, which is why the observer is renewed
            // whenever the menu is prepared again.
            favoriteState?.observe(this@PodcastDetailsActivity) { isFavorite ->
                menu.findItem(IdRes.menu_favorite)?.icon = if (isFavorite == true) {
                    ContextCompat.getDrawable(applicationContext, DrawableResources.ic_favorite)
                } else {
                    ContextCompat.getDrawable(applicationContext, DrawableResources.ic_favorite_border)
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    private inner class PodcastPagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Always two pages, whose titles come from configureTab using the same position mapping.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Position 1 is details and any other position is episodes; both get null data if no
            // podcast was passed.
            return if (position == 1) {
                PodcastDetailsFragment.newInstance(currentPodcast?.id)
            } else {
                EpisodeListFragment.newInstance(currentPodcast)
            }
        }
    }

    companion object {
        private fun applyPaletteColor(activity: PodcastDetailsActivity, palette: Palette?) {
            palette?.let {
                // Tries the vibrant, then muted, then dominant swatch; if none exists, the colors
                // are left unchanged.
                val colorInt =
                    palette.vibrantSwatch?.rgb
                        ?: palette.mutedSwatch?.rgb
                        ?: palette.dominantSwatch?.rgb

                colorInt?.let { color ->
                    val darkenedColor = ColorUtils.darkenColor(color, 0.1f)
                    activity.window.statusBarColor = darkenedColor
                    activity.appBarLayout.setBackgroundColor(darkenedColor)
                }
            }
        }

        private fun configureTab(activity: PodcastDetailsActivity, tab: TabLayout.Tab, position: Int) {
            // Position 1 is titled details and other positions episodes, matching createFragment.
            tab.text = if (position == 1) {
                activity.getString(StringRes.tab_details)
            } else {
                activity.getString(StringRes.tab_episodes)
            }
        }
    }
}
