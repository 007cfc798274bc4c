/*
 * Opens the podcast player for a made-up episode and starts and pauses it with the play button. It
 * then seeks near each end of the episode to check that rewind and forward stop at its bounds.
 * Robolectric's media player reports a 600 000 ms duration, and poll() advances the main looper
 * clock so the screen's position text keeps up.
 */
package com.calteto.core.ui.podcastplayer

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import app.R
import app.settings.IntentFactory
import base.BaseApplication
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel.PodcastTrackInfo
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import testing.DeviceRule
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val connection get() = app.mediaSessionConnection

    @Test
    fun playShowsPositionAndDurationAndSkipsStayWithinTheEpisode() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val podcast = Podcast(1, "Les Carnets du Marché", "Élise Moreau", "", "")
        val episode = Episode(11, "Why markets?", "", "", "http://localhost:8642/audio/p1e1.mp3", "", null, "", podcast)
        val intent = IntentFactory.createPodcastPlayerIntent(app, episode)
        val activity = Robolectric.buildActivity(PodcastPlayerActivity::class.java, intent).setup().get()
        val position = activity.findViewById<TextView>(R.id.currentTimeTextView)
        val duration = activity.findViewById<TextView>(R.id.durationTimeTextView)
        waitFor { connection.isConnected.value == true }

        activity.findViewById<View>(R.id.playPauseButton).performClick()
        // 600 000 ms is the duration the media info provider gives, so the duration text must
        // equal formatPosition of it, ten minutes.
        poll { state() == PlaybackStateCompat.STATE_PLAYING && duration.text == PodcastTrackInfo.formatPosition(600_000) }
        activity.findViewById<View>(R.id.playPauseButton).performClick()
        poll { state() == PlaybackStateCompat.STATE_PAUSED }

        connection.transportControls!!.seekTo(4_000)
        poll { position.text == "00:04" }
        activity.findViewById<View>(R.id.rewindButton).performClick()
        // Rewinding from 4 s lands on 0 rather than a negative position, both in the text and in
        // the session's playback state.
        poll { position.text == "00:00" }
        assertEquals(0L, connection.playbackState.value!!.position)

        connection.transportControls!!.seekTo(585_000)
        poll { position.text == "09:45" }
        activity.findViewById<View>(R.id.forwardButton).performClick()
        // Forwarding from 585 s (09:45) stops at the 600 s duration, 10:00, instead of passing the
        // end.
        poll { position.text == "10:00" }
        assertEquals(600_000L, connection.playbackState.value!!.position)
    }

    /** Waits for [condition], letting the screen's 300 ms position poll run. */
    private fun poll(condition: () -> Boolean) = waitFor {
        // Each check advances the paused main looper clock by 300 ms and runs whatever comes due
        // in that span.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        condition()
    }

    private fun state() = connection.playbackState.value?.state
}
