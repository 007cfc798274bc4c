/*
 * Shows one podcast episode passed in the launching intent and drives its playback through the
 * injected media session connection. onCreate reads the episode, binds its text and artwork, wires
 * the buttons, then observes two view-model streams. Playback state sets the play/pause icon, its
 * tap action and whether seeking is allowed. Track progress fills the times, the seek bar and the
 * skip actions. Both streams count only when the stored active player id matches this episode.
 * Starting playback may first show an interstitial ad held in companion state and loaded in
 * onResume, while a banner ad later replaces the artwork in the shared container.
 */
package com.calteto.core.ui.podcastplayer

import app.ads.BannerAds
import app.ads.InterstitialAds
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import app.ImageLoader
import app.R
import base.BaseActivity as PlayerBaseActivity
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calteto.core.domain.Episode
import com.calteto.core.ui.common.viewmodel.BillingViewModel
import analytics.Analytics
import imaging.PaletteListener
import playerstate.ActivePlayerState
import javax.inject.Inject
import kotlinx.coroutines.launch
import media.MediaItemFactory
import media.MediaSessionConnection
import app.settings.AppPreferences
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory

class PodcastPlayerActivity : PlayerBaseActivity() {

    /**
     * Source of transportControls for every pause, stop, seek and prepare call here; each call
     * uses ?. so nothing is sent while the controls are null.
     */
    @Inject
    lateinit var mediaSessionConnection: MediaSessionConnection
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.rootConstraintLayout) }
    private val closeButton by lazy { findViewById<ImageView>(R.id.closeButton) }
    private val detailButton by lazy { findViewById<ImageView>(R.id.detailButton) }
    private val premiumButton by lazy { findViewById<ImageView>(R.id.premiumButton) }
    private val podcastNameText by lazy { findViewById<TextView>(R.id.podcastNameTextView) }
    /**
     * Shared by the episode artwork and the banner ad: bindEpisode puts the artwork here first,
     * and a loaded banner later clears it and takes its place.
     */
    private val episodeContainer by lazy { findViewById<FrameLayout>(R.id.adContainerView) }
    private val titleText by lazy { findViewById<TextView>(R.id.podcastTitleTextView) }
    private val infoText by lazy { findViewById<TextView>(R.id.podcastInfoTextView) }
    private val progressSeekBar by lazy { findViewById<SeekBar>(R.id.podcastProgressSeekBar) }
    private val currentTimeText by lazy { findViewById<TextView>(R.id.currentTimeTextView) }
    private val durationText by lazy { findViewById<TextView>(R.id.durationTimeTextView) }
    private val optionsButton by lazy { findViewById<ImageView>(R.id.optionsButton) }
    private val rewindButton by lazy { findViewById<ImageView>(R.id.rewindButton) }
    private val playPauseButton by lazy { findViewById<ImageView>(R.id.playPauseButton) }
    private val forwardButton by lazy { findViewById<ImageView>(R.id.forwardButton) }
    private val loadingBar by lazy { findViewById<ProgressBar>(R.id.loadingBar) }
    private val shareButton by lazy { findViewById<ImageView>(R.id.shareButton) }
    private val podcastPlayerViewModel: PodcastPlayerActivityViewModel by viewModels()
    private val billingViewModel: BillingViewModel by viewModels()

    /**
     * Read once from the intent in onCreate; when the extra is missing it stays null and no
     * binding, button wiring or observing happens.
     */
    private var episode: Episode? = null
    /**
     * Set by loadBannerAd and forwarded the activity's pause, resume and destroy calls.
     */
    private var bannerAd: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast_player)
        window.statusBarColor = Color.BLACK

        // API 33 and up use the typed getParcelable overload; older versions fall back to the
        // untyped get plus a nullable cast, which gives null when the key is absent.
        episode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("INTENT_DOMAIN_EPISODE", Episode::class.java)
        } else {
            intent.extras?.get("INTENT_DOMAIN_EPISODE") as Episode?
        }

        // A true value resets the status through the view model and recreates the activity, so
        // onCreate runs again and bindControls recomputes premiumButton visibility from
        // AppPreferences.
        billingViewModel.premiumStatus.observe(this) { recreateActivity ->
            if (recreateActivity) {
                billingViewModel.resetPremium()
                recreate()
            }
        }

        val seekListener = ProgressSeekListener()
        progressSeekBar?.setOnSeekBarChangeListener(seekListener)

        // disable button state in the beginning
        progressSeekBar?.isEnabled = false
        // These stay disabled until a playing or paused state arrives for this episode; with a
        // null episode they are never enabled and the play button gets no listener.
        rewindButton?.isEnabled = false
        forwardButton?.isEnabled = false

        episode?.let { episode ->
            bindEpisode(episode)
            bindControls(episode)

            // Deferred to pre-draw so the container has been measured; loadBannerAd derives the
            // banner size from its measured width and height.
            episodeContainer.doOnPreDraw { loadBannerAd() }

            lifecycleScope.launch {
                podcastPlayerViewModel.getPlaybackState().observe(
                    this@PodcastPlayerActivity
                ) { playbackState ->
                    // We should check if this play episode is really the episode that the user clicked
                    val activePlayerState = ActivePlayerState.load(applicationContext)
                    // A state that belongs to another episode is mapped to STATE_NONE, so this
                    // screen shows the play icon and disables seeking, and a tap starts this
                    // episode instead of pausing the other one.
                    val state =
                        if (activePlayerState.id == episode.id) playbackState.state else PlaybackStateCompat.STATE_NONE

                    // Only buffering shows the spinner; every other state, including none and
                    // error, hides it.
                    if (state == PlaybackStateCompat.STATE_BUFFERING) {
                        loadingBar?.visibility = View.VISIBLE
                    } else {
                        loadingBar?.visibility = View.GONE
                    }

                    // Buffering shares the pause icon with playing, since a tap in either state
                    // halts playback instead of starting it.
                    val buttonDrawable = when (state) {
                        PlaybackStateCompat.STATE_PLAYING -> ContextCompat.getDrawable(this@PodcastPlayerActivity, R.drawable.ic_pause)
                        PlaybackStateCompat.STATE_BUFFERING -> ContextCompat.getDrawable(this@PodcastPlayerActivity, R.drawable.ic_pause)
                        else -> ContextCompat.getDrawable(this@PodcastPlayerActivity, R.drawable.ic_play)
                    }

                    playPauseButton?.setImageDrawable(buttonDrawable)
                    // The click listener is replaced on every state emission. It captures that
                    // emission's state, so a tap acts on the latest state seen.
                    playPauseButton?.setOnClickListener {
                        when (state) {
                            PlaybackStateCompat.STATE_PLAYING -> {
                                mediaSessionConnection.transportControls?.pause()
                            }

                            // A tap while buffering stops playback instead of pausing it.
                            PlaybackStateCompat.STATE_BUFFERING -> {
                                mediaSessionConnection.transportControls?.stop()
                            }

                            else -> {
                                // Playing needs a network connection, and Wi-Fi when the user chose Wi-Fi only
                                if (AutoPermissionChecker
                                        .isNetworkConnected(applicationContext)
                                        .not()
                                ) {
                                    val noInternetText = getString(R.string.message_error_loading_radio_no_internet)
                                    Toast
                                        .makeText(
                                            this@PodcastPlayerActivity,
                                            noInternetText,
                                            Toast.LENGTH_SHORT
                                        )
                                        .show()
                                    return@setOnClickListener
                                }

                                // Checked only after the general connectivity test passes; when
                                // Wi-Fi only is off, any connection is enough.
                                if (AppPreferences2
                                        .isWifiOnly(applicationContext)
                                ) {
                                    if (AutoPermissionChecker
                                            .isWifiConnected(applicationContext)
                                            .not()
                                    ) {
                                        val wifiAlertText = getString(R.string.message_error_loading_radio_no_wifi)
                                        Toast
                                            .makeText(
                                                this@PodcastPlayerActivity,
                                                wifiAlertText,
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()
                                        return@setOnClickListener
                                    }
                                }

                                // Show interstitial ad before playing podcast
                                if (interstitialAd != null) {
                                    // The ad comes from the companion object, so one loaded by an
                                    // earlier instance of this screen can be shown here. The
                                    // impression count for the podcast-play key is incremented
                                    // before show is called.
                                    InterstitialAds.incrementImpressionCount(
                                        applicationContext,
                                        "INTERSTITIAL_PODCAST_PLAY"
                                    )
                                    // Either callback clears the shared ad and starts playback.
                                    interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            // reset the ad for future reload
                                            interstitialAd = null
                                            // play the episode
                                            playCurrentEpisode()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // reset the ad for future reload
                                            interstitialAd = null
                                            playCurrentEpisode()
                                        }
                                    })
                                    // display interstitial ad
                                    interstitialAd?.show(this@PodcastPlayerActivity)
                                } else {
                                    // No interstitial ad is loaded
                                    if (!InterstitialAds.shouldShowInterstitial(
                                            applicationContext,
                                            "INTERSTITIAL_PODCAST_PLAY"
                                        )
                                    ) {
                                        // With no ad in memory, the count is incremented only when
                                        // shouldShowInterstitial returns false for this key;
                                        // either way playback then starts without an ad.
                                        InterstitialAds.incrementImpressionCount(
                                            applicationContext,
                                            "INTERSTITIAL_PODCAST_PLAY"
                                        )
                                    }
                                    // play the episode
                                    playCurrentEpisode()
                                }
                            }
                        }
                    }

                    // Seeking and skipping are allowed only while playing or paused; buffering,
                    // stopped, none and error disable all three controls.
                    val canSeek =
                        state == PlaybackStateCompat.STATE_PLAYING ||
                                state == PlaybackStateCompat.STATE_PAUSED

                    progressSeekBar?.isEnabled = canSeek
                    rewindButton?.isEnabled = canSeek
                    forwardButton?.isEnabled = canSeek
                }
            }

            // Registered outside the coroutine. Each emission is applied only while the active
            // player id equals this episode's id; other emissions leave the views untouched.
            val progressLiveData = podcastPlayerViewModel.observeProgress()
            progressLiveData.observe(this) { trackInfo ->
                // We should check if this play episode is really the episode that the user clicked
                val activePlayerState = ActivePlayerState.load(applicationContext)
                if (activePlayerState.id == episode.id) {
                    currentTimeText?.text = PodcastPlayerActivityViewModel.PodcastTrackInfo.formatPosition(trackInfo.currentTrackPosition)
                    durationText?.text = PodcastPlayerActivityViewModel.PodcastTrackInfo.formatPosition(trackInfo.duration)
                    // Position and duration are narrowed to Int for the SeekBar; the seek listener
                    // widens the progress back with toLong, so both sides use the unit of the
                    // track info.
                    progressSeekBar?.max = trackInfo.duration.toInt()
                    progressSeekBar?.progress = trackInfo.currentTrackPosition.toInt()

                    // Like the play button, this listener is replaced on each progress emission
                    // and captures that emission's position. Example: position 7000 gives 7000 -
                    // 10000 = -3000, which is clamped to 0.
                    rewindButton?.setOnClickListener {
                        var rewindTime =
                            trackInfo.currentTrackPosition - 10000L
                        if (rewindTime <= 0L) {
                            rewindTime = 0L
                        }
                        mediaSessionConnection.transportControls
                            ?.seekTo(rewindTime)
                    }

                    // Example: position 50000 with duration 60000 gives 80000, which is clamped to
                    // 60000, so the target never passes the reported duration.
                    forwardButton?.setOnClickListener {
                        var fastForwardTime =
                            trackInfo.currentTrackPosition + 30000L
                        if (fastForwardTime >= trackInfo.duration) {
                            fastForwardTime = trackInfo.duration
                        }
                        mediaSessionConnection.transportControls
                            ?.seekTo(fastForwardTime)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the shared companion ad as well, so a loaded but unshown ad does not carry over
        // to a later instance.
        interstitialAd = null
        bannerAd?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        bannerAd?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Load the interstitial ad if none is loaded.
        // Only load an ad if no load attempt is in progress.
        if ((!interstitialPending && interstitialAd == null)) {
            if (InterstitialAds.shouldShowInterstitial(
                    applicationContext,
                    "INTERSTITIAL_PODCAST_PLAY"
                )
            ) {
                interstitialPending = true
                InterstitialAds.loadInterstitialAd(
                    applicationContext,
                    "INTERSTITIAL_PODCAST_PLAY",
                    interstitialAdCallback()
                )
            }
        }

        bannerAd?.resume()
    }

    private fun loadBannerAd() {
        // get banner height dynamically based on the view size
        val displayMetrics = resources.displayMetrics
        // Measured pixels are converted to dp for the adaptive size call. Example: a 1080 by 450
        // pixel container at density 3 gives 360 by 150.
        val adWidth = (episodeContainer.measuredWidth / displayMetrics.density).toInt()
        val adHeight = (episodeContainer.measuredHeight / displayMetrics.density).toInt()

        val adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight)

        bannerAd = BannerAds.createBannerAd(
            applicationContext,
            "BANNER_PODCAST_PLAYER",
            adSize
        )

        // Only onAdLoaded is handled; until it fires, the container keeps the artwork placed by
        // bindEpisode.
        bannerAd?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // After a one-second delay on the main thread, the artwork is removed, the banner
                // is added and the ad background colour is applied.
                Handler(Looper.getMainLooper()).postDelayed({
                    episodeContainer.removeAllViews()
                    episodeContainer.addView(bannerAd)
                    episodeContainer.setBackgroundColor(
                        ContextCompat.getColor(this@PodcastPlayerActivity, R.color.ad_background)
                    )
                }, 1_000)
            }
        })
    }

    private fun bindEpisode(episode: Episode) {
        // Built in code, not taken from the layout, and it lives in the ad container until a
        // banner replaces it.
        val podcastImageView = ImageView(this)

        // Loads the image with a placeholder and rounded corners; the palette listener, keyed by
        // the image URL, passes the extracted palette to applyPaletteBackground.
        ImageLoader.with(applicationContext)
            .load(episode.image)
            .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_podcast_placeholder))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))
            .listener(
                PaletteListener.forUrl(episode.image)
                    .onPaletteLoaded { palette -> applyPaletteBackground(palette) }
            )
            .into(podcastImageView)

        episodeContainer.removeAllViews()
        episodeContainer.addView(podcastImageView)
        podcastNameText?.text = episode.podcast.collectionName
        titleText?.text = episode.title
        infoText?.text = episode.info
    }

    private fun applyPaletteBackground(palette: Palette?) {
        // Falls back from the vibrant to the muted to the dominant swatch; if the palette or all
        // three swatches are null, the background is left unchanged.
        val swatch = palette?.vibrantSwatch?.rgb
            ?: palette?.mutedSwatch?.rgb
            ?: palette?.dominantSwatch?.rgb

        swatch?.let {
            // The gradient runs from the swatch colour at the bottom right to transparent at the
            // top left.
            rootLayout?.background = GradientDrawable(
                GradientDrawable.Orientation.BR_TL,
                intArrayOf(
                    swatch,
                    ContextCompat.getColor(this, R.color.transparent)
                )
            )
        }
    }

    private fun bindControls(episode: Episode) {
        // Every listener set here captures the episode passed in, so detail, share and analytics
        // calls always refer to the episode this screen was opened with.
        closeButton?.setOnClickListener { finish() }

        detailButton?.setOnClickListener {
            Analytics.logEpisodeDetails(
                episode.title,
                episode.podcast.collectionName,
                "podcast_player"
            )
            startActivity(IntentFactory.createEpisodeDetailsIntent(this, episode))
        }

        optionsButton?.setOnClickListener {
            startActivity(IntentFactory.createSleepTimerIntent(this))
        }

        // Visibility is read from preferences once per onCreate; a later premium change reaches it
        // only through the recreate triggered by premiumStatus.
        premiumButton.let {
            it.visibility = if (AppPreferences
                    .isPremium(applicationContext)
            ) View.GONE else View.VISIBLE
            it.setOnClickListener {
                Analytics.logPremiumClick("podcast_player")
                startActivity(IntentFactory.createPaywallIntent(this))
            }
        }

        shareButton?.setOnClickListener {
            Analytics.logShare("podcast", "podcast_player")
            // Builds the shared-podcast string, a space, then the collection name, a dash and the
            // episode title ending in a full stop.
            val shareBody = "${getString(R.string.shared_podcast_message)} " +
                    "${episode.podcast.collectionName} - ${episode.title}."
            startActivity(IntentFactory.createShareTextIntent(this, shareBody))
        }
    }

    private fun playCurrentEpisode() {
        // Does nothing when episode is null. Otherwise it logs a play action, then sends the media
        // item to the session in a bundle under INTENT_MEDIA_ITEM as the PREPARE_ACTION custom
        // action.
        episode?.let { episode ->
            Analytics.logPodcastAction(
                episode.podcast.collectionName,
                episode.podcast.artistName,
                "play"
            )
            val mediaItem = MediaItemFactory.fromEpisode(applicationContext, episode)
            mediaItem.let {
                val bundle = Bundle()
                bundle.putParcelable("INTENT_MEDIA_ITEM", it)
                // Nothing is sent when transportControls is null, so the tap then has no effect on
                // playback.
                mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
            }
        }
    }

    /**
     * Seeks only when the user releases the thumb, not on every change, so a drag issues one seek.
     */
    private inner class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {

        private var currentProgress = 0

        override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
            // fromUser is not checked, so programmatic updates from the progress observer also
            // overwrite this value; the value set last before release is the one seeked to.
            currentProgress = progress
        }

        override fun onStartTrackingTouch(seekbar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekbar: SeekBar?) {
            mediaSessionConnection.transportControls?.seekTo(
                currentProgress.toLong()
            )
        }
    }

    /**
     * These fields are shared by all instances of this activity and outlive any one of them, so an
     * ad loaded before a recreate is still available after it.
     */
    companion object {
        /**
         * Set while an interstitial ad is loading; both load callbacks reset it.
         */
        private var interstitialPending = false

        private var interstitialAd: InterstitialAd? = null

        /**
         * Each call creates a fresh callback; both outcomes clear the pending flag so onResume may
         * request again while no ad is held.
         */
        fun interstitialAdCallback() = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialPending = false
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // An ad failed to load
                interstitialAd = null
                interstitialPending = false
            }
        }
    }
}
