package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A podcast of the catalogue. The description comes with the catalogue and is replaced by the
 * feed's own once the feed is read.
 */
@Entity(tableName = "podcast")
data class PodcastItem(
    @PrimaryKey val id: Long,
    val title: String,
    val artist: String,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "feed_url") val feedUrl: String,
    var description: String,
    val popularity: Int = 0
)
