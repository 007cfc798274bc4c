/*
 * A Room row marking one podcast as a favourite; the primary key allows at most one row per
 * podcast.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_podcast")
data class FavoritePodcast(@PrimaryKey @ColumnInfo(name = "podcast_id") val podcastId: Long)
