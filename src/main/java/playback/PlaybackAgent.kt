/*
 * start and stop work as a pair: start requests audio focus and registers the headphone-unplug
 * receiver, and stop gives both back. The started flag makes repeated calls do nothing. Focus
 * changes and unplug events act on the session through MediaControllerCompat transport controls,
 * the same path any other client uses.
 */
package playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import app.settings.AppPreferences2

/**
 * While playback runs: holds the audio focus (pausing when another app takes it, lowering the
 * volume while one briefly speaks over it) and pauses when headphones are unplugged, if the user
 * wants that.
 */
class PlaybackAgent(private val context: Context, token: MediaSessionCompat.Token) {

    /**
     * Told the volume to play at while another app has the audio focus for a moment.
     */
    interface PlayerCallback {
        /**
         * Volumes run from 0 to 1: DUCK_VOLUME while another app speaks over this one, and 1 when
         * focus comes back.
         */
        fun onVolumeChanged(newVolume: Float)
    }

    private val controller = MediaControllerCompat(context, token)
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var started = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            // A transient loss pauses as well, and regaining focus only restores the volume, so
            // playback paused by any loss stays paused.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> controller.transportControls.pause()
            // Volume changes reach a player only when the constructor's context implements
            // PlayerCallback; otherwise they are dropped.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> (context as? PlayerCallback)?.onVolumeChanged(DUCK_VOLUME)
            AudioManager.AUDIOFOCUS_GAIN -> (context as? PlayerCallback)?.onVolumeChanged(1f)
        }
    }

    /**
     * One request object serves both requestAudioFocus and abandonAudioFocusRequest, which must be
     * given the same request.
     */
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(focusListener)
        .build()

    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The preference is read on each event, so changing it applies at once.
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && AppPreferences2.isUnplugHeadphones(context)) {
                controller.transportControls.pause()
            }
        }
    }

    fun start() {
        if (started) return
        started = true
        audioManager.requestAudioFocus(focusRequest)
        ContextCompat.registerReceiver(
            context, noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun stop() {
        // unregisterReceiver throws for a receiver that isn't registered, so stop acts only after
        // a matching start.
        if (!started) return
        started = false
        audioManager.abandonAudioFocusRequest(focusRequest)
        context.unregisterReceiver(noisyReceiver)
    }

    private companion object {
        /**
         * A fifth of full volume.
         */
        const val DUCK_VOLUME = 0.2f
    }
}
