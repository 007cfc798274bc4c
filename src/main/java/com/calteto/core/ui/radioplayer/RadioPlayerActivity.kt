/*
 * Shows one radio station passed in the launching intent, with play/pause, favorite, share and
 * navigation buttons, a strip of recently played stations, a banner ad and interstitial ads gated
 * on the play button and on taps in the recent strip. onCreate reads the Radio, wires the views,
 * subscribes to the view model's playback state, metadata and favorite flag, and may start
 * playback at once when quick play is on and the Wi-Fi rule allows it. Playback commands go out
 * through mediaSessionConnection's transport controls. Playback state and metadata come back
 * through RadioPlayerActivityViewModel, and the controls follow them only when the active player
 * state's id matches this station. The interstitial ad and its pending-request flag live in the
 * companion object and are shared by every instance: onResume starts a load, the load callback
 * fills or clears the ad, and each click path nulls it in the ad's callbacks before continuing.
 */
package com.calteto.core.ui.radioplayer

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callbacks.RadioListener

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.calteto.core.domain.Radio
import com.calteto.core.ui.common.viewmodel.BillingViewModel

import analytics.Analytics
import base.BaseActivity as BaseRadioActivity
import playerstate.ActivePlayerState

import app.settings.AppPreferences2 as AppPreferences
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory
import app.settings.AppPreferences as PremiumPreferences
import app.settings.RadioDisplayHelper

import app.ads.BannerAds
import app.ads.InterstitialAds

import rating.AppRater

import media.MediaSessionConnection

import kotlinx.coroutines.launch

import media.MediaItemFactory

import app.ColorRes
import app.DimenRes
import app.DrawableResources
import app.IdRes
import app.LayoutRes
import app.StringRes

/**
 * Implements RadioListener so the recent-stations adapter can report taps back through
 * onRadioSelected.
 */
class RadioPlayerActivity :
    BaseRadioActivity(),
    RadioListener {

    /**
     * Null when the intent carries no Radio extra; every station-specific action below is wrapped
     * in radio?.let and does nothing in that case.
     */
    private var radio: Radio? = null
    /**
     * The station last tapped in the recent strip, kept until openRecentRadio runs, possibly after
     * an interstitial closes.
     */
    private var recentRadio: Radio? = null
    /**
     * Stays null when BannerAds.createBannerAd returns null; loadBannerAd then hides the ad area.
     */
    private var bannerAd: AdView? = null
    /**
     * Lazy lookups resolve on first use, so none may be read before setContentView in onCreate.
     */
    private val playerBackground: ViewGroup by lazy { findViewById(IdRes.playerBackground) }
    private val backButton: ImageView by lazy { findViewById(IdRes.backButton) }
    private val sleepTimerButton: ImageView by lazy { findViewById(IdRes.shareButton) }
    private val alarmClockButton: ImageView by lazy { findViewById(IdRes.queueButton) }
    private val removeAdsButton: ImageView by lazy { findViewById(IdRes.removeAdsButton) }
    private val titleTextView: TextView by lazy { findViewById(IdRes.titleTextView) }
    private val headerMetadataTextView: TextView by lazy { findViewById(IdRes.headerMetadataTextView) }
    private val artImageView: ImageView by lazy { findViewById(IdRes.artImageView) }
    private val shareRadioButton: ImageView by lazy { findViewById(IdRes.shareRadioButton) }
    private val favoriteToggleButton: ImageView by lazy { findViewById(IdRes.favoriteToggleButton) }
    private val playPauseButton: ImageView by lazy { findViewById(IdRes.playPauseButton) }
    private val playerControlsProgressBar: ProgressBar by lazy { findViewById(IdRes.playerControlsProgressBar) }
    private val adArea: ViewGroup by lazy { findViewById(IdRes.adArea) }
    private val adProgressBar: ProgressBar by lazy { findViewById(IdRes.adProgressBar) }
    private val recentRadiosRecentlyPlayedTextView: TextView by lazy { findViewById(IdRes.recentRadiosRecentlyPlayedTextView) }
    private val recentRadiosMoreTextView: TextView by lazy { findViewById(IdRes.recentRadiosMoreTextView) }
    private val recentRadiosProgressBar: ProgressBar by lazy { findViewById(IdRes.recentRadiosProgressBar) }
    private val recentRadiosRecycleView: RecyclerView by lazy { findViewById(IdRes.recentRadiosRecycleView) }

    /**
     * Has to be assigned before playRadio or a play/pause tap runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection
    /**
     * Activity-scoped view models that outlive configuration changes and recreate().
     */
    private val radioPlayerViewModel: RadioPlayerActivityViewModel by viewModels()
    private val billingViewModel: BillingViewModel by viewModels()

    /**
     * Does nothing when no recent station was stored.
     */
    private fun openRecentRadio() {
        recentRadio?.let { radio ->
            Analytics.trackRecentSelection(
                radioTitle = radio.title,
                source = "recently_played_list"
            )

            startActivity(
                IntentFactory.createRadioPlayerIntent(
                    context = applicationContext,
                    radio = radio
                )
            )
            // Finishes this player so the newly opened player replaces it rather than stacking on
            // top.
            finish()
        }
    }

    /**
     * Starts playback by sending the PREPARE_ACTION custom action with a media item built from the
     * station; the safe call on transportControls means nothing is sent while they are null.
     */
    private fun playRadio() {
        radio?.let { radio ->
            radioPlayerViewModel.triggerRadioAction(radio.id)
            Analytics.trackEvent(
                radio.title,
                "play"
            )
            val mediaItem = MediaItemFactory.fromRadio(
                context = applicationContext,
                radio = radio
            )
            val bundle = Bundle().apply {
                putParcelable("INTENT_MEDIA_ITEM", mediaItem)
            }
            mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
        }
    }

    /**
     * A null flag leaves the icon and the old click listener untouched.
     */
    private fun updateFavoriteButton(isFavorite: Boolean?) {
        isFavorite?.let { favorite ->
            val iconRes = if (favorite) DrawableResources.icFavorite else DrawableResources.icFavoriteBorder
            val drawable = ContextCompat.getDrawable(this, iconRes)
            favoriteToggleButton.setImageDrawable(drawable)
            // The listener is rebound on every update so a tap acts on the latest favorite value,
            // not the one seen when the screen opened.
            favoriteToggleButton.setOnClickListener {
                onFavoriteClicked(favorite, it)
            }
        }
    }

    /**
     * A favorite station goes through toggleFavorite; a non-favorite goes through addFavorite and
     * is the only case that shows a toast.
     */
    private fun onFavoriteClicked(isFavorite: Boolean, view: View?) {
        radio?.let { radio ->
            if (isFavorite) {
                radioPlayerViewModel.toggleFavorite(radio.id)
                Analytics.trackEvent(
                    radio.title,
                    "remove_favorite_list"
                )
            } else {
                radioPlayerViewModel.addFavorite(radio.id)
                Analytics.trackEvent(
                    radio.title,
                    "add_favorite_list"
                )
                val message = getString(StringRes.addedToFavorites)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the stream's artist in the header only when this screen's station is the active one
     * and the artist is non-empty; otherwise the header keeps whatever text it had, such as the
     * description set in setupViews.
     */
    private fun updateArtist(mediaMetadata: MediaMetadataCompat) {
        val isActiveRadio = radio?.let { currentRadio ->
            ActivePlayerState.load(applicationContext).id == currentRadio.id
        } ?: false
        val artist = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        if (isActiveRadio && artist?.isNotEmpty() == true) {
            headerMetadataTextView.visibility = View.VISIBLE
            headerMetadataTextView.text = artist
        }
    }

    /**
     * States reported for another station are replaced by STATE_NONE, so this screen shows a play
     * icon and no spinner while a different station plays.
     */
    private fun updatePlaybackState(playbackState: PlaybackStateCompat) {
        val isActiveRadio = radio?.let { currentRadio ->
            ActivePlayerState.load(applicationContext).id == currentRadio.id
        } ?: false
        val state = if (isActiveRadio) playbackState.state
        else PlaybackStateCompat.STATE_NONE
        playerControlsProgressBar.visibility = if (state == PlaybackStateCompat.STATE_BUFFERING) View.VISIBLE
        else View.GONE
        // Buffering shows the pause icon as playing does, so the button looks the same while the
        // stream loads.
        val playPauseDrawable = when (state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                ContextCompat.getDrawable(this, DrawableResources.icPause)
            }

            PlaybackStateCompat.STATE_BUFFERING -> {
                ContextCompat.getDrawable(this, DrawableResources.icPause)
            }

            else -> {
                ContextCompat.getDrawable(this, DrawableResources.icPlay)
            }
        }
        playPauseButton.setImageDrawable(playPauseDrawable)
        // The state is captured when the listener is set; each new playback state rebinds it, so a
        // tap acts on the latest state.
        playPauseButton.setOnClickListener { view ->
            onPlayButtonClicked(state, view)
        }
    }

    /**
     * Playing pauses, buffering stops, and any other state tries to start playback after the
     * network checks.
     */
    private fun onPlayButtonClicked(state: Int, view: View?) {
        when (state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                mediaSessionConnection.transportControls?.pause()
            }

            PlaybackStateCompat.STATE_BUFFERING -> {
                mediaSessionConnection.transportControls?.stop()
            }

            else -> {
                // With no network at all, a toast is shown and nothing else happens.
                if (!AutoPermissionChecker.isNetworkAvailable(
                        context = applicationContext
                    )
                ) {
                    val message = getString(StringRes.noInternetConnection)
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                } else {
                    // The Wi-Fi-only preference blocks playback on other connections and returns
                    // before any ad or impression count.
                    if (AppPreferences.isWifiOnly(applicationContext) &&
                        !AutoPermissionChecker.isWifiConnected(context = applicationContext)
                    ) {
                        val message = getString(StringRes.noWifiConnection)
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        return
                    }

                    // The ad is shown only when one is loaded and the placement is due; playback
                    // then waits for the ad's callbacks instead of starting here.
                    if (interstitialAd != null && InterstitialAds.shouldShowInterstitial(
                            context = this,
                            adId = "INTERSTITIAL_PLAY_BUTTON"
                        )
                    ) {
                        // Counts the impression before showing; playback starts only from the
                        // dismiss or failed-to-show callback.
                        InterstitialAds.incrementImpressionCount(
                            context = this,
                            adId = "INTERSTITIAL_PLAY_BUTTON"
                        )

                        interstitialAd?.setFullScreenContentCallback(
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // Clearing the shared ad lets a later onResume load a fresh
                                    // one, since the shown ad cannot be shown again.
                                    interstitialAd = null
                                    playRadio()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    interstitialAd = null
                                    playRadio()
                                }
                            }
                        )

                        interstitialAd?.show(this)
                    } else {
                        // When no ad is ready or the placement isn't due, playback starts at once;
                        // the impression count advances only in the not-due case.
                        if (!InterstitialAds.shouldShowInterstitial(
                                context = this,
                                adId = "INTERSTITIAL_PLAY_BUTTON"
                            )
                        ) {
                            InterstitialAds.incrementImpressionCount(
                                context = this,
                                adId = "INTERSTITIAL_PLAY_BUTTON"
                            )
                        }

                        playRadio()
                    }
                }
            }
        }
    }

    /**
     * Sizes an inline adaptive banner in dp from the ad area, for example 1080 px across at
     * density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private fun loadBannerAd() {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        var adWidth = adArea.width.toFloat()
        // Called from onCreate before layout, when the area's width is still 0, so the full screen
        // width in pixels is used instead.
        if (adWidth == 0f) {
            adWidth = displayMetrics.widthPixels.toFloat()
        }
        val adWidthDp = (adWidth / density).toInt()
        // getDimension returns pixels, so it is divided by density to get dp, as the width is.
        val adHeightDp = (resources.getDimension(DimenRes.bannerAdHeight) / density).toInt()
        val adSize =
            AdSize.getInlineAdaptiveBannerAdSize(adWidthDp, adHeightDp)

        bannerAd = BannerAds.createBannerAd(
            context = applicationContext,
            adId = "BANNER_RADIO_PLAYER",
            adSize = adSize
        )

        // The banner is only added to the area once it loads; until then the area shows its
        // progress bar.
        bannerAd?.setAdListener(
            object : AdListener() {
                // Swaps the loading indicator for the banner.
                override fun onAdLoaded() {
                    adArea.removeAllViews()
                    adArea.addView(bannerAd)
                    adProgressBar.visibility = View.GONE
                }
            }
        )

        // The listener is attached through a safe call, so a null banner gets none and the area
        // and its spinner are hidden here instead.
        if (bannerAd == null) {
            adArea.visibility = View.GONE
            adProgressBar.visibility = View.GONE
        }
    }

    private fun setupViews() {
        backButton.setOnClickListener { view ->
            onBackClicked(view)
        }
        sleepTimerButton.setOnClickListener { view ->
            onSleepTimerClicked(view)
        }
        alarmClockButton.setOnClickListener { view ->
            onAlarmClockClicked(view)
        }
        // Premium users don't see the remove-ads button; a premium change triggers recreate() from
        // observeViewModels, which runs this again.
        removeAdsButton.visibility = if (PremiumPreferences.isPremium(applicationContext)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        removeAdsButton.setOnClickListener { view ->
            onOpenHomeClicked(view)
        }
        radio?.let { radio ->
            titleTextView.text = radio.title
            headerMetadataTextView.text = radio.description
            // Looks the station's image name up as a drawable resource; getIdentifier returns 0
            // when no such name exists.
            val resId =
                resources.getIdentifier(radio.image, "drawable", packageName)
            // BitmapFactory rounds inSampleSize down to a power of two, so 48 acts as 32 and a 512
            // px image decodes to 16 px, a blurred backdrop; inMutable is required because Canvas
            // can only draw into a mutable bitmap.
            val options = BitmapFactory.Options().apply {
                inSampleSize = 48
                inMutable = true
            }
            val bitmap =
                BitmapFactory.decodeResource(resources, resId, options)
            // Both an unknown name (id 0) and a failed decode fall through to the plain colored
            // background.
            if (resId != 0 && bitmap != null) {
                val color = ContextCompat.getColor(this, ColorRes.backgroundOverlay)
                // Paints the overlay color over the small bitmap in place before it becomes the
                // screen background.
                Canvas(bitmap).drawColor(color)
                val background = BitmapDrawable(resources, bitmap)
                playerBackground.background = background
                val drawable = ContextCompat.getDrawable(applicationContext, resId)
                artImageView.setImageDrawable(drawable)
                artImageView.setBackgroundColor(
                    ContextCompat.getColor(applicationContext, ColorRes.radioImageBackground)
                )
            } else {
                // Takes the title's first character, so this branch needs a non-empty title;
                // RadioDisplayHelper maps it to the background color.
                val firstLetter = radio.title.toCharArray()[0]
                val letterColor = RadioDisplayHelper.getLetterColor(applicationContext, firstLetter)
                playerBackground.setBackgroundColor(letterColor)
            }
            // Sets the favorite icon from the intent's Radio; the live flag observed in onCreate
            // replaces it afterwards.
            updateFavoriteButton(radio.isFavorite)
        }
    }

    /**
     * Opens the paywall screen and logs the radio_player screen name.
     */
    private fun onOpenHomeClicked(view: View) {
        Analytics.trackScreen("radio_player")
        startActivity(
            IntentFactory.createPaywallIntent(
                context = applicationContext
            )
        )
    }

    private fun observeViewModels() {
        radioPlayerViewModel.getPlaybackState().observe(this) { playbackState ->
            updatePlaybackState(playbackState)
        }
        radioPlayerViewModel.getMetadata().observe(this) { mediaMetadata ->
            updateArtist(mediaMetadata)
        }
        // A true premium status restarts the activity so views such as the remove-ads button are
        // set up again.
        billingViewModel.premiumStatus.observe(this) { recreateActivity ->
            if (recreateActivity) {
                // resetPremium is called before recreate; the view model outlives the recreate, so
                // the new instance's observer would otherwise get the same status again.
                billingViewModel.resetPremium()
                recreate()
            }
        }
    }

    /**
     * Builds the share text as the localized prefix, a space, the title and a period; no title
     * means no share.
     */
    private fun onShareTextClicked(view: View) {
        radio?.title?.let { title ->
            Analytics.trackShare(
                "radio",
                "radio_player"
            )
            val text = "${getString(StringRes.shareRadioText)} $title."
            startActivity(
                IntentFactory.createShareTextIntent(
                    context = applicationContext,
                    message = text
                )
            )
        }
    }

    private fun loadRecentRadios() {
        // Loads the list in the activity's lifecycle scope, so the work is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch {
            val recentRadios = radioPlayerViewModel.loadRadios()
            // A null or empty list hides the whole recent section, heading and More link included.
            if (!recentRadios.isNullOrEmpty()) {
                recentRadiosProgressBar.visibility = View.GONE
                recentRadiosRecycleView.apply {
                    // Passes this activity as the listener, so taps reach onRadioSelected.
                    adapter = RadioListAdapter(
                        radios = recentRadios,
                        onRadioActionListener = this@RadioPlayerActivity
                    )
                    layoutManager =
                        LinearLayoutManager(
                            this@RadioPlayerActivity,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    // Turns off nested scrolling so the horizontal list does not take part in the
                    // enclosing view's scrolling.
                    isNestedScrollingEnabled = false
                }
            } else {
                recentRadiosRecentlyPlayedTextView.visibility = View.GONE
                recentRadiosMoreTextView.visibility = View.GONE
                recentRadiosProgressBar.visibility = View.GONE
                recentRadiosRecycleView.visibility = View.GONE
            }
        }
        // Set outside the coroutine, so the More link works even before the list finishes loading.
        recentRadiosMoreTextView.setOnClickListener { view ->
            onMoreRecentRadiosClicked(view)
        }
    }

    private fun onMoreRecentRadiosClicked(view: View) {
        startActivity(
            IntentFactory.createRecentRadiosIntent(
                context = applicationContext
            )
        )
        // Finishes this player, so leaving the recent-radios screen does not return here.
        finish()
    }

    override fun onRadioSelected(radio: Radio) {
        // Stored so the ad's callbacks, which run later, know which radio to open.
        recentRadio = radio
        // Mirrors the play-button flow with its own placement id: show the ad and open the station
        // from its callbacks, or open it right away.
        if (interstitialAd != null && InterstitialAds.shouldShowInterstitial(
                context = this,
                adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM"
            )
        ) {
            // Counts the impression before showing the ad.
            InterstitialAds.incrementImpressionCount(
                context = this,
                adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM"
            )
            interstitialAd?.setFullScreenContentCallback(
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Clears the shared ad so onResume can request a new one, then opens the
                        // stored station.
                        interstitialAd = null
                        openRecentRadio()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        openRecentRadio()
                    }
                }
            )
            interstitialAd?.show(this)
        } else {
            // The impression count advances only when the placement isn't due; when it is due but
            // no ad is loaded, the station opens without counting.
            if (!InterstitialAds.shouldShowInterstitial(
                    context = this,
                    adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM"
                )
            ) {
                InterstitialAds.incrementImpressionCount(
                    context = this,
                    adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM"
                )
            }
            openRecentRadio()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityRadioPlayer)
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)
        // From Android 13 (API 33) the typed getParcelableExtra overload is used; older versions
        // use the untyped one.
        radio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER", Radio::class.java)
        } else {
            intent.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER")
        }
        // Observers are registered before the views are set up; each observer updates only its own
        // views.
        observeViewModels()
        setupViews()
        loadBannerAd()
        setupShareRadioButton()
        loadRecentRadios()
        // Everything after this needs a station from the intent.
        radio?.let { radio ->
            radioPlayerViewModel.observeIsFavorite(radio.id).observe(this) {
                updateFavoriteButton(it)
            }
            // When only Wi-Fi is allowed and Wi-Fi is off, returning here skips quick play; the
            // rest of setup has already run.
            if (AppPreferences.isWifiOnly(context = applicationContext) &&
                AutoPermissionChecker.isWifiConnected(context = applicationContext).not()
            ) {
                return
            }
            // Quick play starts the stream directly, without the network check or interstitial of
            // the play button.
            if (AppPreferences.isQuickPlay(context = applicationContext)) {
                playRadio()
            }
        }
    }

    override fun onDestroy() {
        // The ad lives in the companion object, so clearing it here also clears it for any other
        // instance of this activity.
        interstitialAd = null
        bannerAd?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the toolbar home item but still passes the event to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Pauses the banner with the activity, and onResume resumes it.
        bannerAd?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Loads only when no request is pending and no ad is held, so repeated resumes do not
        // stack requests.
        if (!interstitialRequested && interstitialAd == null) {
            // Loads when either placement is due; the same loaded ad serves both the recent-item
            // and play-button paths.
            if (InterstitialAds.shouldShowInterstitial(
                    context = applicationContext,
                    adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM"
                ) || InterstitialAds.shouldShowInterstitial(
                    context = applicationContext,
                    adId = "INTERSTITIAL_PLAY_BUTTON"
                )
            ) {
                // Set before the load starts; the callback clears it on success or failure so a
                // later resume can try again.
                interstitialRequested = true
                InterstitialAds.loadInterstitialAd(
                    context = applicationContext,
                    adId = "INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM",
                    interstitialAdLoadCallback = createInterstitialCallback()
                )
            }
        }
        bannerAd?.resume()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSleepTimerClicked(view: View) {
        startActivity(
            IntentFactory.createSleepTimerIntent(
                context = applicationContext
            )
        )
    }

    /**
     * Does nothing when there is no station; otherwise hands this activity and the station id to
     * AppRater.openNewAlarmClock.
     */
    private fun onAlarmClockClicked(view: View) {
        radio?.let { radio ->
            AppRater.openNewAlarmClock(activity = this, radioId = radio.id)
        }
    }

    private fun setupShareRadioButton() {
        shareRadioButton.setOnClickListener { view ->
            onShareTextClicked(view)
        }
    }

    companion object {

        /**
         * Shared by every instance of this activity and kept across recreate(); a loaded ad can
         * therefore be shown by a different instance than the one that requested it.
         */
        private var interstitialAd: InterstitialAd? = null
        private var interstitialRequested = false

        /**
         * The callback only updates the shared fields and holds no activity reference; both
         * outcomes clear the pending flag.
         */
        fun createInterstitialCallback(): InterstitialAdLoadCallback {
            return object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    interstitialRequested = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    interstitialRequested = false
                }
            }
        }
    }
}
