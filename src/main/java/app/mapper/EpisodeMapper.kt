/*
 * Turns stored rows into the domain Episode and Podcast types; toEpisode formats the date and
 * duration text shown to the user and reuses toPodcast for the joined podcast.
 */
package app.mapper

import app.entity.EpisodeExtended
import app.entity.PodcastItem
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import java.text.DateFormat

object EpisodeMapper {

    fun toEpisode(row: EpisodeExtended): Episode {
        val episode = row.episode
        // Formatted in the device's default locale and time zone.
        val publishDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(episode.pubDate)
        // An empty duration becomes null, and info is then the date alone; otherwise, with
        // duration 45:00, info is the date, a middle dot, then 45:00.
        val duration = episode.duration.ifEmpty { null }
        return Episode(
            id = episode.id,
            title = episode.name,
            description = episode.description,
            image = episode.image,
            url = episode.url,
            publishDate = publishDate,
            durationFormatted = duration,
            info = if (duration != null) "$publishDate \u00b7 $duration" else publishDate,
            podcast = toPodcast(row.podcast)
        )
    }

    /**
     * The description and popularity of the item are not carried over.
     */
    fun toPodcast(item: PodcastItem): Podcast =
        Podcast(item.id, item.title, item.artist, item.imageUrl, item.feedUrl)
}
