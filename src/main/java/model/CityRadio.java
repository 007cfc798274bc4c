/*
 * Room loads the stream row, then its radio by radio_id, and that radio's own streams with it.
 */
package model;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * A stream of a city with the radio it belongs to.
 */
public class CityRadio {
    @Embedded
    public StreamEntity stream;

    @Relation(parentColumn = "radio_id", entityColumn = "id", entity = RadioEntity.class)
    public RadioExtended radio;

    public RadioExtended getRadio() {
        return radio;
    }
}
