/*
 * Adds the stream's city, which Room loads through city_id.
 */
package model;

import androidx.room.Relation;

/**
 * A stream with its city.
 */
public class StreamExtended extends StreamEntity {
    @Relation(parentColumn = "city_id", entityColumn = "id")
    public City city;
}
