/*
 * Room table of genre groups. GenreEntity rows point here through head_genre_id, and
 * GenreFilterResult embeds one.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A group of genres, such as "Music" for pop and jazz.
 */
@Entity(tableName = "head_genre")
public class HeadGenre {
    @PrimaryKey
    public long id;

    @NonNull
    public String name = "";

    @NonNull
    public String getName() {
        return name;
    }
}
