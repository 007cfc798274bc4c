/*
 * Room loads three levels here: the head genre, its genres by head_genre_id, and each genre's
 * radios through the junction table.
 */
package model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A head genre with its genres and their radios.
 */
public class GenreFilterResult {
    @Embedded
    public HeadGenre headGenre;

    @Relation(parentColumn = "id", entityColumn = "head_genre_id", entity = GenreEntity.class)
    public List<Genre> genres;

    public HeadGenre getHeadGenre() {
        return headGenre;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
