/*
 * One process-wide connection, created through getInstance. The MediaBrowser connects while the
 * object is built. On success it creates a MediaController whose callbacks post playback state and
 * metadata into LiveData. Suspension, a destroyed session and failure all set isConnected to
 * false. The first two also drop the controller, so transportControls turns null. postValue lets
 * the callbacks arrive on any thread.
 */
package media

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The screens' connection to the media service: its transport controls once connected, and what
 * plays and how, as LiveData.
 */
class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {

    private val connected = MutableLiveData(false)
    val isConnected: LiveData<Boolean> = connected

    private val playback = MutableLiveData(EMPTY_PLAYBACK_STATE)
    val playbackState: LiveData<PlaybackStateCompat> = playback

    private val metadata = MutableLiveData(NOTHING_PLAYING)
    val nowPlaying: LiveData<MediaMetadataCompat> = metadata

    private var mediaController: MediaControllerCompat? = null

    /**
     * Null until the service is connected.
     */
    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state is replaced by EMPTY_PLAYBACK_STATE, so observers never receive null.
            playback.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(newMetadata: MediaMetadataCompat?) {
            metadata.postValue(newMetadata ?: NOTHING_PLAYING)
        }

        override fun onSessionDestroyed() {
            // Handled like a suspended connection: the callback is unregistered and the controller
            // dropped.
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(controllerCallback)
                // Inside apply, playbackState and metadata are the controller's current values.
                // They are posted at once so observers need not wait for the next change. The
                // outer LiveData needs this@MediaSessionConnection because the controller's
                // metadata shadows it.
                playbackState?.let { playback.postValue(it) }
                metadata?.let { this@MediaSessionConnection.metadata.postValue(it) }
            }
            connected.postValue(true)
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
            connected.postValue(false)
        }

        override fun onConnectionFailed() {
            // The controller is left as it is, and before any connection it is still null.
            connected.postValue(false)
        }
    }

    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply { connect() }

    companion object {
        /**
         * STATE_NONE at position 0 and speed 0, shown until the service reports a state.
         */
        val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build()

        val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder().build()

        @Volatile
        private var instance: MediaSessionConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName): MediaSessionConnection =
            instance ?: synchronized(this) {
                // Only the first call's component is used, and later calls get the existing
                // instance. The application context keeps the singleton from holding an activity.
                instance ?: MediaSessionConnection(context.applicationContext, serviceComponent).also { instance = it }
            }
    }
}
