/*
 * Room result of a radio row plus its streams, each a StreamExtended loaded by radio_id together
 * with its city.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A radio with its streams. Two of them are equal when they hold the same radio, so a list built
 * from several queries can drop duplicates.
 */
public class RadioExtended {
    @NonNull
    @Embedded
    public RadioEntity radio = new RadioEntity();

    @NonNull
    @Relation(parentColumn = "id", entityColumn = "radio_id", entity = StreamEntity.class)
    public List<StreamExtended> streams = List.of();

    @NonNull
    public RadioEntity getRadio() {
        return radio;
    }

    @Override
    public boolean equals(Object other) {
        // Only the id counts, so two instances with different stream lists are still equal.
        return other instanceof RadioExtended && ((RadioExtended) other).radio.id == radio.id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so sets and maps agree with equals.
        return Long.hashCode(radio.id);
    }
}
