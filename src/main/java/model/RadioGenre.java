/*
 * Junction rows. The (radio_id, genre_id) key lets a pair appear only once, and genre_id gets its
 * own index because it is not the key's leading column.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * Which radios play which genre.
 */
@Entity(tableName = "radio_genre", primaryKeys = {"radio_id", "genre_id"}, indices = {@Index("genre_id")})
public class RadioGenre {
    @ColumnInfo(name = "radio_id")
    public long radioId;

    @ColumnInfo(name = "genre_id")
    public long genreId;
}
