/*
 * Builds MediaItems from domain radios and episodes and loads their artwork. A radio's artist is
 * its description and an episode's is its podcast's collection name. An episode gets a list
 * holding only its one URL.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Radio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaItemFactory {

    fun fromRadio(context: Context, radio: Radio): MediaItem =
        MediaItem(radio.id, PlayerType.RADIO, radio.title, radio.description, radio.image, radio.streams)

    fun fromEpisode(context: Context, episode: Episode): MediaItem =
        MediaItem(
            episode.id, PlayerType.PODCAST, episode.title, episode.podcast.collectionName, episode.image,
            listOf(episode.url)
        )

    /**
     * The item's artwork as a bitmap: a radio's bundled drawable, or an episode's image from its
     * URL; null when there is none or it cannot be loaded.
     */
    suspend fun albumArt(context: Context, mediaItem: MediaItem?): Bitmap? = withContext(Dispatchers.IO) {
        // A null item yields an empty string, which the first branch turns into null.
        val artwork = mediaItem?.artwork().orEmpty()
        // Glide's get blocks until the image arrives, so the whole lookup runs on Dispatchers.IO.
        // Any exception, including a failed load, ends as null.
        try {
            when {
                artwork.isEmpty() -> null
                mediaItem?.type() == PlayerType.RADIO -> {
                    // getIdentifier returns 0 when no drawable has that name, which gives null.
                    val resId = context.resources.getIdentifier(artwork, "drawable", context.packageName)
                    if (resId != 0) BitmapFactory.decodeResource(context.resources, resId) else null
                }
                else -> Glide.with(context).asBitmap().load(artwork).submit(ART_SIZE, ART_SIZE).get()
            }
        } catch (e: Exception) {
            null
        }
    }

    private const val ART_SIZE = 320
}
