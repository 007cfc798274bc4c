/*
 * fetchStreams checks the URL's extension and downloads playlists on Dispatchers.IO. It hands the
 * body to parse, which reads the PLS or M3U format.
 */
package media

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Turns a URL into the stream URLs to play: a playlist (.m3u, .pls) is downloaded and read, any
 * other URL is a stream itself.
 */
class StreamRepository(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * An empty list when the playlist cannot be read or holds no stream.
     */
    suspend fun fetchStreams(url: String): List<String> {
        // The query is cut off and case ignored. A URL ending in /live.M3U?t=1 counts as a
        // playlist, while .m3u8 does not and is played as given.
        val path = url.substringBefore('?').lowercase()
        if (!path.endsWith(".m3u") && !path.endsWith(".pls")) return listOf(url)
        return withContext(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    // A non-2xx reply or a missing body also gives the empty list.
                    if (!response.isSuccessful || body == null) emptyList() else parse(path, body)
                }
            } catch (e: IOException) {
                emptyList()
            } catch (e: IllegalArgumentException) {
                emptyList()
            }
        }
    }

    private fun parse(path: String, playlist: String): List<String> {
        val lines = playlist.lines().map { it.trim() }.filter { it.isNotEmpty() }
        return if (path.endsWith(".pls")) {
            // In PLS only FileN lines count: File1=x gives x, while Title1 and Length1 lines are
            // skipped.
            lines.filter { it.startsWith("File", ignoreCase = true) && it.contains('=') }
                .map { it.substringAfter('=').trim() }
        } else {
            // In M3U every non-blank line that does not start with # is a URL.
            lines.filterNot { it.startsWith("#") }
        }
    }
}
