/*
 * Room resolves the radios through radio_genre: genre.id matches genre_id there, and each row's
 * radio_id matches radio.id. Each radio comes with its streams.
 */
package model;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

/**
 * A genre with the radios that play it.
 */
public class Genre {
    @Embedded
    public GenreEntity genre;

    @Relation(
            parentColumn = "id",
            entityColumn = "id",
            entity = RadioEntity.class,
            associateBy = @Junction(value = RadioGenre.class, parentColumn = "genre_id", entityColumn = "radio_id"))
    public List<RadioExtended> radios;

    public List<RadioExtended> getRadios() {
        return radios;
    }
}
