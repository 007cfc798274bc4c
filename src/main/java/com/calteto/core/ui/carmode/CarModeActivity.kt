/*
 * Shows a car-mode screen for the item the player last had, either a radio station or a podcast
 * episode, with a play/pause control. Each player-state update is resolved by its type into a
 * Radio or Episode loaded off the main thread. That item is then drawn as title, subtitle and
 * artwork, and the matching MediaItem is kept in currentMediaItem. Each playback-state update
 * redraws the icon and spinner and rebinds the click handler to that state. Starting playback
 * sends the stored item to the media service as a custom action.
 */
package com.calteto.core.ui.carmode

import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.DrawableResources
import app.IdRes
import app.ImageLoader
import app.LayoutRes
import app.StringRes
import base.BaseActivity
import com.calteto.core.domain.Episode
import com.calteto.core.domain.PlayerState
import com.calteto.core.domain.Radio
import kotlinx.coroutines.launch
import media.MediaSessionConnection
import media.MediaItem
import media.MediaItemFactory
import media.PlayerType
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory
import app.settings.RadioDisplayHelper

class CarModeActivity : BaseActivity() {

    private val imageView: ImageView by lazy { findViewById(IdRes.IMAGE_VIEW) }
    private val imageTextView: TextView by lazy { findViewById(IdRes.IMAGE_TEXT_VIEW) }

    private val titleView: TextView by lazy { findViewById(IdRes.TITLE_VIEW) }
    private val subtitleView: TextView by lazy { findViewById(IdRes.SUBTITLE_VIEW) }

    private val playPauseView: ImageView by lazy { findViewById(IdRes.PLAY_PAUSE_VIEW) }
    private val progressBar: ProgressBar by lazy { findViewById(IdRes.PROGRESS_BAR) }

    private val popularButton: Button by lazy { findViewById(IdRes.SETTINGS_BUTTON) }
    private val favoritesButton: Button by lazy { findViewById(IdRes.HISTORY_BUTTON) }
    private val closeButton: Button by lazy { findViewById(IdRes.CLOSE_BUTTON) }

    /**
     * Set by the latest showEpisode or showRadio call; while it is still null, a play tap passes
     * the network checks but sends nothing.
     */
    private var currentMediaItem: MediaItem? = null

    /**
     * Nothing in this class assigns it, so it must be set from outside before the play/pause
     * control is tapped, since reading an unset lateinit property throws.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    private val viewModel: CarModeActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.CAR_MODE)

        window.statusBarColor = Color.BLACK

        // Every emission starts a fresh lookup of the item to display; see handlePlayerState.
        viewModel.getPlayerState().observe(this) { playerState ->
            handlePlayerState(playerState)
        }

        viewModel.getPlaybackState().observe(this) { playbackState ->
            updatePlaybackState(playbackState)
        }

        popularButton.setOnClickListener(::openPopular)
        favoritesButton.setOnClickListener(::openFavorites)
        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun updatePlaybackState(playbackState: PlaybackStateCompat) {

        // The spinner shows only while buffering; for example, STATE_PAUSED or STATE_ERROR hides
        // it.
        progressBar.visibility = if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Buffering shows the pause icon because a tap in that state pauses; every other state,
        // including STATE_NONE, shows play.
        val icon = when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> ContextCompat.getDrawable(this, DrawableResources.PAUSE)
            PlaybackStateCompat.STATE_BUFFERING -> ContextCompat.getDrawable(this, DrawableResources.PAUSE)
            else -> {
                ContextCompat.getDrawable(this, DrawableResources.PLAY)
            }
        }

        playPauseView.setImageDrawable(icon)
        // The listener is replaced on each update so that it captures the newest state; until the
        // first update arrives, this class sets no listener on the view.
        playPauseView.setOnClickListener {
            onPlayPauseClicked(playbackState)
        }
    }

    /**
     * Acts on the state captured when the listener was bound, not on a fresh query of the session.
     */
    private fun onPlayPauseClicked(playbackState: PlaybackStateCompat) {
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // transportControls may be null, and then the safe call makes the tap do nothing.
                mediaSessionConnection.transportControls?.pause()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                mediaSessionConnection.transportControls?.pause()
            }
            else -> {
                // Network checks run only when starting playback; pausing a playing or buffering
                // stream skips them. A failed check shows a toast and sends nothing.
                if (!AutoPermissionChecker.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(StringRes.NETWORK_UNAVAILABLE), Toast.LENGTH_SHORT).show()
                    return
                }

                // The Wi-Fi-only preference blocks playback only when isNetworkAllowed also
                // reports false.
                if (AppPreferences2.isWifiOnly(this) && !AutoPermissionChecker.isNetworkAllowed(this)) {
                    Toast.makeText(this, getString(StringRes.WIFI_ONLY_WARNING), Toast.LENGTH_SHORT).show()
                    return
                }

                // Ask the media service to prepare the item currently shown
                currentMediaItem?.let { item ->
                    val mediaItemBundle = Bundle()
                    // The item travels as a Parcelable under this key inside the custom action's
                    // extras.
                    mediaItemBundle.putParcelable("INTENT_MEDIA_ITEM", item)
                    mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", mediaItemBundle)
                }
            }
        }

    }

    private fun showEpisode(episode: Episode) {
        // Replacing the item means the next play tap prepares this episode rather than whatever
        // was shown before.
        currentMediaItem = MediaItemFactory.fromEpisode(this, episode)
        titleView.text = episode.title
        subtitleView.text = episode.podcast.collectionName
        imageTextView.visibility = View.GONE
        imageView.visibility = View.VISIBLE

        ImageLoader.with(applicationContext)
            .load(episode.image)
            .into(imageView)
    }

    private fun showRadio(radio: Radio) {
        currentMediaItem = MediaItemFactory.fromRadio(this, radio)

        titleView.text = radio.title
        subtitleView.text = radio.description

        // getIdentifier looks up a drawable in this package by the radio's image name and returns
        // 0 when none exists, which selects the letter fallback below.
        val imageResId = resources.getIdentifier(radio.image, "drawable", packageName)

        if (imageResId != 0) {
            imageTextView.visibility = View.GONE
            imageView.visibility = View.VISIBLE

            ImageLoader.with(applicationContext)
                .load(imageResId)
                .into(imageView)
        } else {
            imageView.visibility = View.GONE
            imageTextView.visibility = View.VISIBLE

            // The fallback shows the title's first character on a colour chosen for that
            // character; a title "Jazz" shows "J".
            imageTextView.text = radio.title.toCharArray()[0].toString()
            imageTextView.setBackgroundColor(
                RadioDisplayHelper.getLetterColor(
                    applicationContext, radio.title.toCharArray()[0]
                )
            )
        }
    }

    private fun handlePlayerState(playerState: PlayerState) {
        // Each state launches its own coroutine in lifecycleScope, so loads stop when the activity
        // is destroyed; earlier loads are not cancelled, and the one that finishes last sets the
        // display.
        lifecycleScope.launch {
            // The type string must name a PlayerType constant, because valueOf throws for any
            // other value.
            when (PlayerType.valueOf(playerState.type)) {

                PlayerType.RADIO -> {
                    // If the lookup returns null, the previous display and currentMediaItem stay
                    // unchanged.
                    viewModel.loadRadio(playerState.id)?.let { showRadio(it) }
                }

                PlayerType.PODCAST -> {
                    viewModel.loadEpisode(playerState.id)?.let { showEpisode(it) }
                }
                else -> {
                    // Any other PlayerType falls back to the repository's current radio.
                    viewModel.loadCurrentRadio()?.let { showRadio(it) }
                }
            }
        }
    }

    private fun openPopular(view: View) {
        startActivity(IntentFactory.createCarModePopularIntent(applicationContext))
    }

    private fun openFavorites(view: View) {
        startActivity(IntentFactory.createCarModeFavoritesIntent(applicationContext))
    }

    private fun onCloseClicked(view: View) {
        // Only this screen is closed; nothing here stops playback.
        finish()
    }
}
