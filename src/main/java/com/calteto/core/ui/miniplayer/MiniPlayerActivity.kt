/*
 * Shows a small now-playing bar for radio stations and podcast episodes on any screen that extends
 * this activity, and can put an interstitial ad in front of opening the full player. On start it
 * observes the view model's player state and playback state. A player-state change looks up the
 * radio or episode by id in a coroutine and binds its title, artwork and subtitle. Each playback
 * state sets the play or pause icon, the buffering spinner and a play-button handler tied to that
 * state. Tapping the bar goes through onMiniPlayerClick, which shows a loaded ad first when there
 * is one and then calls openDetails to start the matching player screen. The ad and its request
 * flag live in the companion object, so every instance shares one ad.
 */
package com.calteto.core.ui.miniplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAds
import analytics.Analytics
import app.ImageLoader
import base.BaseActivity as BaseMiniPlayerActivity
import base.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calteto.core.domain.Episode
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory
import app.settings.RadioDisplayHelper
import kotlinx.coroutines.launch
import media.MediaItemFactory
import media.PlayerType
import media.MediaSessionConnection

open class MiniPlayerActivity : BaseMiniPlayerActivity() {

    /**
     * Views are looked up lazily on first use and are nullable, so on a screen without
     * miniPlayerLayout every binding below does nothing; the child views are searched only inside
     * that layout.
     */
    private val layout: ConstraintLayout? by lazy { findViewById(R.id.miniPlayerLayout) }
    private val artworkView: ImageView? by lazy { layout?.findViewById(R.id.playerState) }
    private val initialView: TextView? by lazy { layout?.findViewById(R.id.playerStateTextView) }
    private val titleView: TextView? by lazy { layout?.findViewById(R.id.title) }
    private val descriptionView: TextView? by lazy { layout?.findViewById(R.id.description) }
    private val playButton: ImageView? by lazy { layout?.findViewById(R.id.playPause) }
    private val progressBar: ProgressBar? by lazy { layout?.findViewById(R.id.progressBarMP) }

    private val viewModel: MiniPlayerActivityViewModel by viewModels()
    /**
     * These hold the last radio and episode found by onPlayerStateChanged; openDetails and the
     * play button read them and do nothing for a type whose item hasn't been loaded yet.
     */
    private var currentRadio: Radio? = null
    private var currentEpisode: Episode? = null

    /**
     * Must be assigned before the play button is clicked, since the click handler reads it and
     * reading an unset lateinit property throws.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection
    /**
     * Latest state from the view model; its type string must name a PlayerType constant, because
     * valueOf throws on any other name.
     */
    private var playerState: PlayerState? = null
    // The same observers each start, so a restart adds none.
    private val playerStateObserver = Observer<PlayerState> { onPlayerStateChanged(it) }
    private val playbackStateObserver = Observer<PlaybackStateCompat> { updatePlaybackState(it) }

    override fun onDestroy() {
        // The ad is held in the companion, so clearing it here drops it for every instance, not
        // only this one.
        interstitialAd = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        viewModel.getPlayerState().observe(this, playerStateObserver)
        viewModel.getPlaybackState().observe(this, playbackStateObserver)

        // adRequested blocks a second load while one is in flight, and a later instance reuses an
        // ad loaded by an earlier one; both load callbacks reset the flag.
        if (!adRequested && interstitialAd == null) {
            if (InterstitialAds.shouldShowInterstitial(applicationContext, "INTERSTITIAL_QUICK_RADIO")) {
                adRequested = true
                InterstitialAds.loadInterstitialAd(
                    applicationContext,
                    "INTERSTITIAL_QUICK_RADIO",
                    createCallback()
                )
            }
        }

        // The listener passes this activity to the companion handler, which has no reference of
        // its own.
        layout?.setOnClickListener { onMiniPlayerClick(this, it) }
    }

    private fun openDetails() {
        // Nothing opens until a player state with a type has arrived; every type other than
        // PODCAST opens the radio player.
        playerState?.type?.let { type ->
            when (PlayerType.valueOf(type)) {
                PlayerType.PODCAST -> {
                    currentEpisode?.let {
                        Analytics.logPodcastOpened(
                            it.podcast.collectionName,
                            it.podcast.artistName,
                            "mini_player"
                        )
                        startActivity(IntentFactory.createPodcastPlayerIntent(this, it))
                    }
                }
                else -> {
                    currentRadio?.let {
                        Analytics.logRadioOpened(it.title, "mini_player")
                        startActivity(IntentFactory.createRadioPlayerIntent(this, it))
                    }
                }
            }
        }
    }

    private fun updatePlaybackState(playbackState: PlaybackStateCompat) {
        // The spinner shows only while buffering: PLAYING hides it and BUFFERING shows it.
        progressBar?.visibility =
            if (playbackState.state == STATE_BUFFERING) View.VISIBLE else View.GONE

        // Buffering shows the same pause icon as playing, but a click in that state sends stop
        // rather than pause.
        val drawable = when (playbackState.state) {
            STATE_PLAYING -> ContextCompat.getDrawable(
                this,
                R.drawable.ic_baseline_pause_24
            )
            STATE_BUFFERING -> ContextCompat.getDrawable(
                this,
                R.drawable.ic_baseline_pause_24
            )
            else -> ContextCompat.getDrawable(this, R.drawable.ic_baseline_play_arrow_24)
        }

        playButton?.setImageDrawable(drawable)
        // The listener is replaced on each state and captures that state, so a click acts on the
        // most recent playback state delivered.
        playButton?.setOnClickListener { view ->
            onPlayButtonClick(playbackState, this, view)
        }
    }

    private fun onPlayerStateChanged(playerState: PlayerState) {
        // Stored before the lookup, so openDetails and the play button see the new type while its
        // item is still loading.
        this.playerState = playerState

        // Lookups run in lifecycleScope, which is cancelled on destroy; a null result leaves the
        // previously bound item and views in place.
        lifecycleScope.launch {
            when (PlayerType.valueOf(playerState.type)) {
                PlayerType.RADIO -> {
                    viewModel.getRadioById(playerState.id)?.let {
                        currentRadio = it
                        bindRadio(it)
                    }
                }
                PlayerType.PODCAST -> {
                    viewModel.loadEpisode(playerState.id)?.let {
                        currentEpisode = it
                        bindEpisode(it)
                    }
                }
                else -> viewModel.getCurrentRadio()?.let {
                    currentRadio = it
                    bindRadio(it)
                }
            }
        }
    }

    private fun bindEpisode(episode: Episode) {
        // Artwork loads from the episode's image with a podcast placeholder, and the collection
        // name becomes the subtitle.
        layout?.visibility = View.VISIBLE
        titleView?.text = episode.title
        artworkView?.let {
            it.isVisible = true
            ImageLoader.with(this)
                .load(episode.image)
                .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_podcasts_black_24dp))
                .into(it)
        }

        descriptionView?.let {
            it.isVisible = true
            it.text = episode.podcast.collectionName
        }
    }

    private fun bindRadio(radio: Radio) {
        layout?.visibility = View.VISIBLE
        titleView?.text = radio.title
        // getIdentifier returns 0 when no drawable has that name, which selects the letter
        // fallback below.
        val imageResId = resources.getIdentifier(radio.image, "drawable", packageName)

        if (imageResId != 0) {
            initialView?.isGone = true
            artworkView?.let {
                it.isVisible = true
                ImageLoader.with(this).load(imageResId).into(it)
            }
        } else {
            artworkView?.isGone = true

            // No bundled logo: show the first letter of the title on a colored background
            initialView?.let { initialStateTextView ->
                initialStateTextView.isVisible = true
                initialStateTextView.text = radio.title.toCharArray()[0].toString()
                val color = RadioDisplayHelper.getLetterColor(
                    applicationContext,
                    radio.title.toCharArray()[0]
                )
                initialStateTextView.setBackgroundColor(color)
            }
        }

        // The static description is set only while the subtitle is not visible, so a subtitle
        // already on screen stays until metadata arrives.
        if (descriptionView?.visibility != View.VISIBLE && radio.description.isNotEmpty()) {
            descriptionView?.isVisible = true
            descriptionView?.text = radio.description
        }

        // Only the radio bound last is watched.
        viewModel.getMetadata().removeObservers(this)
        // The artist metadata comes first, then the station description, or else the subtitle is
        // hidden; for example, an empty artist with the description "Jazz" shows "Jazz".
        viewModel.getMetadata().observe(this) { metadata ->
            val displayedTrack = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            if (!displayedTrack.isNullOrEmpty()) {
                descriptionView?.isVisible = true
                descriptionView?.text = displayedTrack
            } else if (radio.description.isNotEmpty()) {
                descriptionView?.isVisible = true
                descriptionView?.text = radio.description
            } else {
                descriptionView?.isGone = true
            }
        }
    }

    companion object {

        /**
         * Shared by every instance. The load callback sets it, and it is cleared on dismiss, on a
         * failure to show, or in onDestroy.
         */
        private var interstitialAd: InterstitialAd? = null
        private var adRequested = false

        /**
         * Both outcomes clear adRequested so that onStart may request again; a failed load also
         * leaves no ad.
         */
        fun createCallback(): InterstitialAdLoadCallback {
            return object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    adRequested = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    adRequested = false
                }
            }
        }

        /**
         * Playing pauses, buffering stops, and any other state prepares the current item after the
         * connectivity checks.
         */
        private fun onPlayButtonClick(
            playbackState: PlaybackStateCompat, activity: MiniPlayerActivity, view: View
        ) {
            when (playbackState.state) {
                STATE_PLAYING -> activity.mediaSessionConnection.transportControls?.pause()
                STATE_BUFFERING -> activity.mediaSessionConnection.transportControls?.stop()
                else -> {
                    // With no network, or in Wi-Fi-only mode without Wi-Fi, a toast is shown and
                    // nothing is sent to the session.
                    if (!AutoPermissionChecker.isNetworkAvailable(activity)) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.premium_is_not_enabled),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (AppPreferences2.isWifiOnly(activity) && !AutoPermissionChecker.isWifiConnected(activity)) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.premium_is_required),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Nothing is sent without a player type. If the matching radio or episode
                        // hasn't been found yet, bundle stays null and PREPARE_ACTION goes out
                        // with no media item.
                        activity.playerState?.type?.let { type ->
                            val playerType = PlayerType.valueOf(type)
                            var bundle: Bundle? = null
                            when (playerType) {
                                PlayerType.PODCAST -> {
                                    activity.currentEpisode?.let {
                                        Analytics.logPodcastPlayed(
                                            it.podcast.collectionName,
                                            it.podcast.artistName,
                                            "play"
                                        )
                                        bundle = Bundle().apply {
                                            putParcelable(
                                                "INTENT_MEDIA_ITEM",
                                                MediaItemFactory.fromEpisode(activity, it)
                                            )
                                        }
                                    }
                                }
                                else -> activity.currentRadio?.let {
                                    Analytics.logRadioPlayed(it.title, "play")
                                    // Before preparing, a radio play also passes the station id to
                                    // the view model.
                                    activity.viewModel.triggerRadioAction(it.id)
                                    bundle = Bundle().apply {
                                        putParcelable(
                                            "INTENT_MEDIA_ITEM",
                                            MediaItemFactory.fromRadio(activity, it)
                                        )
                                    }
                                }
                            }
                            // The media item travels under INTENT_MEDIA_ITEM in the custom
                            // action's extras; if transportControls is null, nothing is sent.
                            activity.mediaSessionConnection.transportControls
                                ?.sendCustomAction("PREPARE_ACTION", bundle)
                        }
                    }
                }
            }
        }

        // Shows the loaded interstitial first and opens the details once it is dismissed or fails
        // to show
        private fun onMiniPlayerClick(activity: MiniPlayerActivity, view: View) {
            // The impression is counted before the ad is shown. The details open only from the
            // callbacks, and the ad is dropped either way, so it shows once.
            if (interstitialAd != null) {
                InterstitialAds.incrementImpressionCount(
                    activity.applicationContext,
                    "INTERSTITIAL_QUICK_RADIO"
                )
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        activity.openDetails()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        activity.openDetails()
                    }
                })
                interstitialAd?.show(activity)
            } else {
                // With no ad loaded, the click counts as an impression only when the gate says no
                // interstitial is due, and the details open at once.
                if (!InterstitialAds.shouldShowInterstitial(
                        activity.applicationContext,
                        "INTERSTITIAL_QUICK_RADIO"
                    )
                ) {
                    InterstitialAds.incrementImpressionCount(
                        activity.applicationContext,
                        "INTERSTITIAL_QUICK_RADIO"
                    )
                }
                activity.openDetails()
            }
        }
    }
}
