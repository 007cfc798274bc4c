/*
 * Wraps one MediaPlayer at a time: prepare builds a new one and starts it asynchronously, and
 * release drops it. The listeners on the player report start, completion, errors and ICY stream
 * titles. prepared and paused track state beside the player, so the queries and controls do
 * nothing before preparation, or after stop or release.
 */
package playback

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays one stream URL at a time through the device's MediaPlayer and reports what happens to a
 * [Listener]. [stop] and [pause] are the caller's own and report nothing.
 */
class StreamPlayer {

    interface Listener {
        fun onTrackCompleted()
        fun onStreamStarted()
        fun onStreamStopped()
        fun onIcyTitle(icyInfoTitle: String)
    }

    private var mediaPlayer: MediaPlayer? = null
    private var listener: Listener? = null
    private var prepared = false
    private var paused = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Starts [url] once it is prepared; whatever played before is released.
     */
    fun prepare(context: Context, url: String) {
        // Drops the previous player first, so a new URL never plays over the old one.
        release()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        player.setOnPreparedListener {
            // Set before start, so isPlaying, seekTo and the position queries work from here on.
            prepared = true
            it.start()
            listener?.onStreamStarted()
        }
        player.setOnCompletionListener { listener?.onTrackCompleted() }
        // An error frees the player and reports a stop. Returning true marks the error handled, so
        // MediaPlayer does not also call the completion listener.
        player.setOnErrorListener { _, _, _ ->
            release()
            listener?.onStreamStopped()
            true
        }
        // Only the text between StreamTitle=' and the next '; is passed on: metadata
        // StreamTitle='A - B';StreamUrl=''; reports A - B. Metadata without that pattern is
        // ignored.
        player.setOnTimedMetaDataAvailableListener { _, data ->
            ICY_TITLE.find(String(data.metaData, Charsets.UTF_8))?.let { listener?.onIcyTitle(it.groupValues[1]) }
        }
        try {
            player.setDataSource(context, Uri.parse(url))
            player.prepareAsync()
        } catch (e: Exception) {
            release()
            listener?.onStreamStopped()
        }
    }

    fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    fun isPaused(): Boolean = prepared && paused

    fun pause() {
        if (isPlaying()) {
            mediaPlayer?.pause()
            paused = true
        }
    }

    fun resume() {
        // Works only after pause. After stop, prepared is false, and only a new prepare plays
        // again.
        if (isPaused()) {
            paused = false
            mediaPlayer?.start()
            listener?.onStreamStarted()
        }
    }

    fun stop() {
        // A stopped MediaPlayer must be prepared again before it can play. stop therefore clears
        // prepared, and the player is kept but stays idle until the next prepare.
        if (prepared) mediaPlayer?.stop()
        prepared = false
        paused = false
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        paused = false
    }

    fun seekTo(position: Long) {
        // The position is in milliseconds, narrowed to the Int that MediaPlayer takes.
        if (prepared) mediaPlayer?.seekTo(position.toInt())
    }

    /**
     * This is 0 before preparation, after stop and after release.
     */
    fun currentPosition(): Long = if (prepared) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L

    /**
     * The length in milliseconds, null before the stream is prepared; a live stream has none.
     */
    fun duration(): Int? = if (prepared) mediaPlayer?.duration?.takeIf { it > 0 } else null

    fun setVolume(volume: Float) {
        // Applied to both channels. It does nothing while no player exists and is not carried over
        // to the new player that prepare creates.
        mediaPlayer?.setVolume(volume, volume)
    }

    private companion object {
        /**
         * The match is non-greedy, so the title stops at the first '; after it.
         */
        val ICY_TITLE = Regex("StreamTitle='(.*?)';")
    }
}
