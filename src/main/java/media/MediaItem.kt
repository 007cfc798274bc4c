/*
 * Parcelable so it can travel to the media service in bundles and intents. The private fields are
 * read through the accessor functions.
 */
package media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the media service plays: a radio or an episode, with the URLs to play in order (playlists
 * or streams). [artwork] is a drawable name for a radio and an image URL for an episode.
 */
@Parcelize
class MediaItem(
    private val id: Long,
    private val type: PlayerType,
    private val title: String,
    private val artist: String,
    private val artwork: String,
    private val streamUrls: List<String>
) : Parcelable {
    fun id() = id
    fun type() = type
    fun title() = title
    fun artist() = artist
    fun artwork() = artwork
    fun streamUrls() = streamUrls

    /**
     * Leaves out artist, artwork and URLs to keep log lines short.
     */
    override fun toString() = "MediaItem($type $id $title)"
}
