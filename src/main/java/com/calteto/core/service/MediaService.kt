/*
 * Plays audio streams behind a media session and exposes them to media browser clients. A
 * "PREPARE_ACTION" custom action carrying a MediaItem fills the streams deque with that item's
 * playlist URLs. loadNextStreams pops one of them, fetches its playable URLs into streamList, and
 * onPrepare hands the current URL to StreamPlayer. PlayerListener walks streamList as tracks
 * complete and falls back to the next playlist once it runs out. Each playback state update goes
 * through setPlaybackState into the session, and a ControllerCallback on the session's own
 * controller reacts by entering or leaving the foreground and posting the notification. onCreate
 * must run first, because it creates the session, the controller and the helper objects that the
 * other methods reach through nullable fields.
 */
package com.calteto.core.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat
import controls.PlaylistControl
import controls.QueueNavigator
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.BrowserTree
import media.MediaItem
import media.MediaItemFactory
import media.PlayerType
import media.StreamRepository
import playback.NotificationBuilder
import playback.PlaybackAgent
import playback.StreamPlayer
import playerstate.ActivePlayerState
import app.StringRes
import app.XmlRes
import app.settings.AutoPermissionChecker

/**
 * Acts as the browser service and also as the PlaybackAgent.PlayerCallback, which supplies volume
 * changes.
 */
class MediaService : MediaBrowserServiceCompat(), PlaybackAgent.PlayerCallback {
    private var player: StreamPlayer? = null

    private var session: MediaSessionCompat? = null
    private var controller: MediaControllerCompat? = null
    private var playbackAgent: PlaybackAgent? = null
    private var queueNavigator: QueueNavigator? = null
    private var playlistControl: PlaylistControl? = null

    private var currentItem: MediaItem? = null
    /**
     * Position within streamList; loadNextStreams resets it to 0 whenever it loads a new list.
     */
    private var streamIndex: Int = 0
    private var currentStreamUrl: String? = null

    private var browserTree: BrowserTree? = null

    /**
     * Holds playlist URLs still waiting to be fetched, consumed from the front by pop; streamList
     * holds the playable URLs resolved from the most recently fetched one.
     */
    private val streams = ArrayDeque<String>() // Stores list of streams
    private val streamList = ArrayList<String>()
    private val repository = StreamRepository()

    private inner class PlayerListener : StreamPlayer.Listener {
        override fun onTrackCompleted() {
            // With three URLs in streamList, indices 0 and 1 advance to the next URL; completing
            // index 2 moves on to the next playlist in the deque.
            if (streamIndex < streamList.size - 1) {
                // play next stream
                streamIndex++
                currentStreamUrl = streamList[streamIndex]
                // Calls the callback directly rather than through the session, so the same
                // permission check and preparation path runs as for a client request.
                sessionCallback.onPrepare()
            } else {
                // fetch next stream urls
                scope.launch { loadNextStreams() }
            }
        }

        override fun onStreamStarted() {
            // Falls back to an unknown position when no player exists.
            val position = player?.currentPosition() ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING, position)
            updateDuration()
        }

        // Routes through onStop so the state becomes STOPPED and the helpers are stopped as well.
        override fun onStreamStopped() {
            // stop stream
            sessionCallback.onStop()
        }

        override fun onIcyTitle(icyInfoTitle: String) {
            // An empty title makes updateArtist fall back to the item's own artist.
            updateArtist(icyInfoTitle)
        }
    }

    private val playerListener = PlayerListener()

    private val job = Job()
    /**
     * Runs coroutines on the main thread, so they touch the deque, the lists and the session on
     * the same thread as the callbacks; onDestroy cancels the job.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        // STOPPED is published before the player is released, so ControllerCallback takes the
        // service out of the foreground.
        override fun onStop() {
            // Set state
            setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
            // Release player
            player?.release()

            playbackAgent?.stop()
            queueNavigator?.stop()
            playlistControl?.stop()
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                "PREPARE_ACTION" -> {
                    // API 33 and later use the typed getParcelable overload; older versions use
                    // the untyped one.
                    val mediaItem: MediaItem? = if (Build.VERSION.SDK_INT >= 33) {
                        extras?.getParcelable("INTENT_MEDIA_ITEM", MediaItem::class.java)
                    } else {
                        @Suppress("DEPRECATION") extras?.getParcelable("INTENT_MEDIA_ITEM")
                    }
                    mediaItem?.let {
                        // Already playing
                        if (player?.isPlaying() == true) {
                            // Compares the persisted active id with the incoming item: the same id
                            // while playing is ignored, and the same id while paused resumes
                            // instead of reloading.
                            val state = ActivePlayerState.load(applicationContext)
                            if (state.id == mediaItem.id()) {
                                Log.w(TAG, "Current MediaItem $mediaItem is already playing")
                                return
                            }
                        }
                        // Resume play
                        if (player?.isPaused() == true) {
                            val state = ActivePlayerState.load(applicationContext)
                            if (state.id == mediaItem.id()) {
                                player?.resume()
                                return
                            }
                        }
                        // A different item replaces currentItem and is saved as the active one
                        // before any stream loads.
                        currentItem = mediaItem
                        // Update player state
                        ActivePlayerState.save(
                            applicationContext, mediaItem.id(), mediaItem.type().toString()
                        )

                        // Stop player
                        player?.stop()
                        // Set preparing state
                        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                        // Publishes the new metadata, replaces the deque with the item's playlist
                        // URLs, then resolves the first one that yields streams.
                        scope.launch {
                            updateMetadata()
                            // Clear current streams
                            streams.clear()
                            // Add new streams
                            streams.addAll(mediaItem.streamUrls())
                            // Fetch streams
                            loadNextStreams()
                        }
                    }
                }
            }
        }

        override fun onPause() {
            // Radio pauses by stopping the live stream outright; a podcast pauses in place and
            // records its position so the play point survives. A null or other type does nothing.
            when (currentItem?.type()) {
                PlayerType.RADIO -> {
                    // Pause stream
                    setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
                    player?.stop()
                }
                PlayerType.PODCAST -> {
                    // Pause play
                    val position = player?.currentPosition() ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
                    setPlaybackState(PlaybackStateCompat.STATE_PAUSED, position)
                    player?.pause()
                }
                else -> {}
            }
        }

        override fun onPrepare() {
            // Without permission nothing happens at all and the state stays unchanged.
            if (AutoPermissionChecker.hasPermission(applicationContext)) {
                // A paused player holding the persisted active item resumes instead of
                // re-preparing.
                if (player?.isPaused() == true) {
                    currentItem?.let {
                        val state = ActivePlayerState.load(applicationContext)
                        if (state.id == it.id()) {
                            player?.resume()
                            return
                        }
                    }
                }
                playbackAgent?.start()
                queueNavigator?.start()
                playlistControl?.start()

                setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                // The player is created lazily on the first prepare and keeps playerListener as
                // its listener.
                if (player == null) {
                    player = StreamPlayer()
                    player?.setListener(playerListener)
                }
                // A null URL leaves the state at BUFFERING; an empty URL stops playback.
                currentStreamUrl?.let { url ->
                    if (url.isNotEmpty()) {
                        // Prepare media player with current stream
                        player?.prepare(applicationContext, url)
                    } else {
                        // Stop playback
                        onStop()
                    }
                }
            }
        }

        override fun onSeekTo(newPosition: Long) {
            // Keeps the current state and only moves the position; it assumes PLAYING when no
            // state has been set yet.
            val state = session?.controller?.playbackState?.state ?: PlaybackStateCompat.STATE_PLAYING
            setPlaybackState(state, newPosition)
            player?.seekTo(newPosition)
        }
    }

    private val sessionCallback = SessionCallback()

    private suspend fun updateMetadata() {
        val builder = MediaMetadataCompat.Builder()
        // With no current item, the nullable toString stores the text "null" as the id.
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentItem?.id().toString())
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentItem?.title())
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentItem?.artist())
        val albumArt = MediaItemFactory.albumArt(applicationContext, currentItem)
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
        val mediaMetadata = builder.build()
        // Set metadata
        session?.setMetadata(mediaMetadata)
    }


    /**
     * An empty deque makes pop throw, which shows the error toast and stops. An empty fetch
     * recurses to the next URL, so with the deque [a, b], where a yields nothing and b yields [x,
     * y], streamList becomes [x, y] and x is prepared.
     */
    private suspend fun loadNextStreams() {
        val url = try {
            streams.pop()
        } catch (ex: Exception) {
            Toast.makeText(applicationContext, getString(StringRes.STR_ERROR_LOADING_PLAYLIST), Toast.LENGTH_SHORT).show()
            sessionCallback.onStop()
            return
        }
        val urls = repository.fetchStreams(url)
        if (urls.isNotEmpty()) {
            streamList.clear()
            streamList.addAll(urls)
            streamIndex = 0
            currentStreamUrl = streamList[streamIndex]
            sessionCallback.onPrepare()
        } else {
            loadNextStreams()
        }
    }

    private fun setPlaybackState(state: Int) {
        setPlaybackState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN)
    }

    /**
     * PLAYING offers stop and pause; every other state offers stop and play.
     */
    private fun setPlaybackState(state: Int, currentTrackPosition: Long) {
        val actions: Long

        if (state == PlaybackStateCompat.STATE_PLAYING) {
            actions = PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
        } else {
            // Any state other than PLAYING clears the ICY title, which puts the item's own artist
            // back through updateArtist.
            playerListener.onIcyTitle("")
            actions = PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY
        }

        val builder = PlaybackStateCompat.Builder()
        builder.setActions(actions)
        builder.setState(state, currentTrackPosition, 1f)
        session?.setPlaybackState(builder.build())
    }

    /**
     * Copies the current session metadata so only the artist key changes.
     */
    private fun updateArtist(artistName: String?) {
        val metadata = session?.controller?.metadata
        val builder: MediaMetadataCompat.Builder = if (metadata != null) {
            MediaMetadataCompat.Builder(metadata)
        } else {
            MediaMetadataCompat.Builder()
        }
        val artist: String? = if (artistName.isNullOrEmpty()) {
            currentItem?.artist()
        } else {
            artistName
        }
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
        session?.setMetadata(builder.build())
    }

    private fun updateDuration() {
        val metadata = session?.controller?.metadata
        val builder: MediaMetadataCompat.Builder = if (metadata != null) {
            MediaMetadataCompat.Builder(metadata)
        } else {
            MediaMetadataCompat.Builder()
        }
        // Only podcasts get a duration; for other types the copied metadata is re-set unchanged.
        if (currentItem?.type() == PlayerType.PODCAST) {
            player?.duration()?.let {
                builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it.toLong())
            }
        }
        session?.setMetadata(builder.build())
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        /**
         * Records whether startForeground has been called, so later updates only re-post the
         * notification.
         */
        private var isForeground = false
        private val notificationBuilder = NotificationBuilder(this@MediaService)
        private val notificationManager = NotificationManagerCompat.from(this@MediaService)

        private fun updateNotification(newState: PlaybackStateCompat) {
            val updatedState = newState.state
            var notification: Notification? = null
            // notification stays null unless the withArtwork callback assigns it; STATE_NONE never
            // builds one.
            if (updatedState != PlaybackStateCompat.STATE_NONE) {
                AutoPermissionChecker.withArtwork(currentItem, sessionToken, { mediaItem, token ->
                    notification = notificationBuilder.build(mediaItem, token)
                })
            }
            try {
                when (updatedState) {
                    // The first buffering or playing update starts the service and promotes it to
                    // the foreground with id 45879; later ones only re-post the notification under
                    // that id.
                    PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                        if (!isForeground) {
                            startService(Intent(applicationContext, this@MediaService.javaClass))
                            startForeground(45879, notification)
                            isForeground = true
                        } else {
                            notification?.let { notificationManager.notify(45879, it) }
                        }
                    }
                    // Acts only while in the foreground, so repeated pauses do nothing; detaching
                    // leaves the notification on screen after leaving the foreground.
                    PlaybackStateCompat.STATE_PAUSED -> {
                        if (isForeground) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                stopForeground(Service.STOP_FOREGROUND_DETACH)
                            } else {
                                stopForeground(false)
                            }
                            isForeground = false
                            stopSelf()
                            notification?.let { notificationManager.notify(45879, it) }
                        }
                    }
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            stopForeground(Service.STOP_FOREGROUND_DETACH)
                        } else {
                            stopForeground(false)
                        }
                        isForeground = false
                        stopSelf()
                        val shownNotification = notification
                        if (shownNotification != null) {
                            notificationManager.notify(45879, shownNotification)
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                stopForeground(Service.STOP_FOREGROUND_REMOVE)
                            } else {
                                stopForeground(true)
                            }
                            isForeground = false
                            notificationManager.cancel(45879)
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "Exception ${ex.message}")
            }
        }

        override fun onMetadataChanged(newMetadata: MediaMetadataCompat?) {
            // A metadata change re-renders the notification with the current playback state.
            controller?.playbackState?.let { updateNotification(it) }
        }

        override fun onPlaybackStateChanged(newState: PlaybackStateCompat?) {
            newState?.let { updateNotification(it) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The session must exist before its token can be published to browser clients and handed
        // to the helpers.
        session = MediaSessionCompat(this, TAG).also { mediaSession ->
            mediaSession.setCallback(sessionCallback)
            mediaSession.isActive = true
            sessionToken = mediaSession.sessionToken

            sessionToken?.let { token ->
                playbackAgent = PlaybackAgent(this, token)
                queueNavigator = QueueNavigator(this, token)
                playlistControl = PlaylistControl(this, token)
                controller = MediaControllerCompat(this, token)
                // The controller is attached to this service's own session, so its callbacks see
                // the state changes the service itself makes.
                controller?.registerCallback(ControllerCallback())
            }
        }

        browserTree = BrowserTree(this, XmlRes.ALLOWED_CALLERS)
    }

    override fun onDestroy() {
        // Cancelling first stops pending stream loads before the player goes away.
        job.cancel()
        player?.release()
        // Clearing the listener stops the released player from calling back into the service.
        player?.setListener(null)
        player = null
        session?.run {
            isActive = false
            release()
        }
        super.onDestroy()
    }

    /**
     * Both branches return a non-null root, so every caller connects; only allowed callers get
     * "__ROOT__".
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Check is request from allowed peers
        return if (browserTree?.isAllowed(clientPackageName, clientUid) == true) {
            BrowserRoot("__ROOT__", null)
        } else {
            BrowserRoot("__EMPTY_ROOT__", null)
        }
    }

    override fun onVolumeChanged(newVolume: Float) {
        // Forwards volume changes reported by PlaybackAgent to the player, if one exists.
        player?.setVolume(newVolume)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // Sends an empty list for every parentId.
        result.sendResult(mutableListOf())
    }

    companion object {
        private val TAG: String = MediaService::class.java.simpleName
    }
}
