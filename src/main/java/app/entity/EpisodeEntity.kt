/*
 * Room row for one episode, linked to its podcast by podcast_id; the index on that column serves
 * lookups of one podcast's episodes, and EpisodeExtended joins through it.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "episode", indices = [Index("podcast_id")])
data class EpisodeEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val description: String,
    val image: String,
    val url: String,
    @ColumnInfo(name = "pub_date") val pubDate: Date,
    val duration: String,
    @ColumnInfo(name = "episode_number") val episodeNumber: Int,
    val season: Int,
    @ColumnInfo(name = "podcast_id") val podcastId: Long
)
