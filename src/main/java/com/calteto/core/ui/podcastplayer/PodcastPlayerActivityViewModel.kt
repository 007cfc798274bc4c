/*
 * Turns media session playback state into a steady stream of track position and duration for the
 * player screen. A main-looper Handler reruns updateProgress every 300 ms. Each run reads the
 * latest playback state and metadata LiveData from MediaSessionViewModel, estimates the position,
 * and posts a PodcastTrackInfo when it changed. The loop reschedules itself until onCleared clears
 * the active flag. PodcastTrackInfo also formats millisecond positions as clock text.
 */
package com.calteto.core.ui.podcastplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.floor
import media.MediaSessionConnection
import viewmodel.MediaSessionViewModel

internal class PodcastPlayerActivityViewModel(
    context: Context,
    mediaSessionConnection: MediaSessionConnection
) : MediaSessionViewModel(context, mediaSessionConnection) {

    /**
     * Bound to the main looper, so each update reads the LiveData values on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Seeded with zero position and zero duration, so observers start from an empty track before
     * the first tick.
     */
    private val mutableProgress = MutableLiveData<PodcastTrackInfo>().apply {
        postValue(PodcastTrackInfo(0, 0))
    }
    private val progress: LiveData<PodcastTrackInfo> = mutableProgress

    /**
     * Cleared in onCleared; updateProgress checks it before rescheduling, which ends the loop.
     */
    private var active = true

    init {
        if (active) {
            scheduleUpdate()
        }
    }

    override var mediaSessionConnection: MediaSessionConnection = mediaSessionConnection

    private fun updateProgress() {
        playbackStateLiveData.value?.let { playbackState ->
            // While playing, extrapolate the position from the last reported update
            val timeDelta = SystemClock.elapsedRealtime() -
                    playbackState.lastPositionUpdateTime
            // Example: position 10000 ms, 600 ms since the last update, speed 1.0 gives 10600;
            // when paused, or in any other state, the reported position is used as is.
            val currentPosition = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                (playbackState.position + timeDelta * playbackState.playbackSpeed).toLong()
            } else {
                playbackState.position
            }
            // Skips posting when the position hasn't moved, so a paused track doesn't wake
            // observers every tick.
            if (mutableProgress.value?.currentTrackPosition != currentPosition) {
                // Without metadata there is no duration to pair with the position, so nothing is
                // posted this tick.
                mediaMetadataLiveData.value?.let {
                    mutableProgress.postValue(
                        PodcastTrackInfo(
                            currentTrackPosition = currentPosition,
                            duration = it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                        )
                    )
                }
            }
        }
        // Each run queues the next one; after onCleared no further run is queued.
        if (active) {
            scheduleUpdate()
        }
    }

    override fun onCleared() {
        super.onCleared()
        active = false
    }

    private fun scheduleUpdate() = handler.postDelayed({
        updateProgress()
    }, PROGRESS_UPDATE_TIME)

    fun observeProgress(): LiveData<PodcastTrackInfo> {
        return progress
    }

    internal data class PodcastTrackInfo(
        var currentTrackPosition: Long,
        var duration: Long
    ) {
        companion object {
            fun formatPosition(position: Long): String {
                return when {
                    position <= 0 -> {
                        "00:00"
                    }
                    else -> {
                        // Example: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5
                        // seconds, shown as "01:02:05". 125500 ms floors to 125 s and shows as
                        // "02:05", because the hour field is left out when it is zero.
                        val seconds = floor(position / 1000.0).toInt()
                        val minutes = seconds % 3600 / 60
                        val hours = seconds / 3600
                        val secs = seconds % 60

                        if (hours > 0) {
                            String.format("%02d:%02d:%02d", hours, minutes, secs)
                        } else {
                            String.format("%02d:%02d", minutes, secs)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds between progress ticks.
         */
        private const val PROGRESS_UPDATE_TIME = 300L
    }

}
