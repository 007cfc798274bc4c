/*
 * Room table of genres. head_genre_id ties each one to a HeadGenre, and its index serves the
 * lookup that GenreFilterResult's relation makes.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "genre", indices = {@Index("head_genre_id")})
public class GenreEntity {
    @PrimaryKey
    public long id;

    @ColumnInfo(name = "head_genre_id")
    public long headGenreId;

    @NonNull
    public String name = "";
}
