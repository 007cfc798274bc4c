package app.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An episode with its podcast.
 */
data class EpisodeExtended(
    @Embedded val episode: EpisodeEntity,
    @Relation(parentColumn = "podcast_id", entityColumn = "id") val podcast: PodcastItem
)
