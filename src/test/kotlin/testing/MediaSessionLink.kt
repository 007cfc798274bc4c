package testing

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager.RemoteUserInfo
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/*
 * Robolectric has no media session service: a controller's commands reach no session, and a
 * session's metadata and state reach no controller. These shadows (registered in
 * robolectric.properties) link the sessions and controllers of this process by their token, as
 * the device's service does.
 */

private val sessions = mutableListOf<MediaSession>()
private val controllers = mutableListOf<MediaController>()

private fun controllersOf(session: MediaSession) = controllers.filter { it.sessionToken == session.sessionToken }

@Implements(MediaSession::class)
class LinkedMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?) {
        reflector(SessionDirect::class.java, session).__constructor__(context, tag, sessionInfo)
        sessions.add(session)
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        reflector(SessionDirect::class.java, session).setMetadata(metadata)
        controllersOf(session).forEach {
            Shadow.extract<ShadowMediaController>(it).apply { setMetadata(metadata); executeOnMetadataChanged(metadata) }
        }
    }

    @Implementation
    protected fun setPlaybackState(state: PlaybackState?) {
        reflector(SessionDirect::class.java, session).setPlaybackState(state)
        controllersOf(session).forEach {
            Shadow.extract<ShadowMediaController>(it).apply { setPlaybackState(state); executeOnPlaybackStateChanged(state) }
        }
    }

    @Implementation
    protected fun release() {
        reflector(SessionDirect::class.java, session).release()
        sessions.remove(session)
    }

    @ForType(MediaSession::class)
    private interface SessionDirect {
        @Direct
        fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?)

        @Direct
        fun setMetadata(metadata: MediaMetadata?)

        @Direct
        fun setPlaybackState(state: PlaybackState?)

        @Direct
        fun release()
    }
}

@Implements(MediaController::class)
class LinkedMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        controllers.add(controller)
        sessions.find { it.sessionToken == token }?.let { session ->
            setMetadata(session.controller.metadata)
        }
    }
}

@Implements(MediaController.TransportControls::class)
class LinkedTransportControls {
    @RealObject
    private lateinit var controls: MediaController.TransportControls

    private fun dispatch(method: String, vararg arguments: ClassParameter<*>) {
        val controller = ReflectionHelpers.getField<MediaController>(controls, "this$0")
        val session = sessions.find { it.sessionToken == controller.sessionToken } ?: return
        val caller = RemoteUserInfo(controller.packageName, Process.myPid(), Process.myUid())
        ReflectionHelpers.callInstanceMethod<Any>(session, method, ClassParameter.from(RemoteUserInfo::class.java, caller), *arguments)
    }

    @Implementation
    fun prepare() = dispatch("dispatchPrepare")

    @Implementation
    fun play() = dispatch("dispatchPlay")

    @Implementation
    fun pause() = dispatch("dispatchPause")

    @Implementation
    fun stop() = dispatch("dispatchStop")

    @Implementation
    fun seekTo(position: Long) = dispatch("dispatchSeekTo", ClassParameter.from(Long::class.javaPrimitiveType, position))

    @Implementation
    fun sendCustomAction(action: String, args: Bundle?) =
        dispatch("dispatchCustomAction", ClassParameter.from(String::class.java, action), ClassParameter.from(Bundle::class.java, args))
}
