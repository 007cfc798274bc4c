/*
 * Takes the playback state and now-playing metadata LiveData straight from the
 * MediaSessionConnection, and derives the stored player state from the metadata stream. Subclasses
 * read the two protected fields, and screens observe through the getters.
 */
package viewmodel

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.calteto.core.domain.PlayerState
import media.MediaSessionConnection
import playerstate.ActivePlayerState

/**
 * Gives a screen's view model what the media service plays, and how, as LiveData.
 */
open class MediaSessionViewModel(
    context: Context,
    connection: MediaSessionConnection
) : ViewModel() {

    // An override is not set yet while this class initializes: the LiveData use the parameter.
    open val mediaSessionConnection: MediaSessionConnection = connection

    protected val playbackStateLiveData: LiveData<PlaybackStateCompat> = connection.playbackState
    protected val mediaMetadataLiveData: LiveData<MediaMetadataCompat> = connection.nowPlaying

    /**
     * Read again each time the playing item's metadata changes, since the service saves the new
     * player state before it publishes the item.
     */
    private val playerState: LiveData<PlayerState> =
        mediaMetadataLiveData.map { ActivePlayerState.load(context.applicationContext) }

    /**
     * map runs only while the result is observed, so the preferences are read once for each
     * metadata change that reaches an active observer.
     */
    fun getPlayerState(): LiveData<PlayerState> = playerState

    fun getPlaybackState(): LiveData<PlaybackStateCompat> = playbackStateLiveData

    fun getMetadata(): LiveData<MediaMetadataCompat> = mediaMetadataLiveData
}
