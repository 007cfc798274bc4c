package model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * What the user did with a radio: marked it favorite, and when it last played (null when it never
 * played or was taken off the recent list).
 */
@Entity(tableName = "radio_action")
data class RadioAction(
    @PrimaryKey @ColumnInfo(name = "radio_id") val radioId: Long,
    val favorite: Boolean = false,
    @ColumnInfo(name = "last_played") val lastPlayed: Long? = null
)
