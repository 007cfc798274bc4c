/*
 * Room table of streams. radio_id and city_id link each stream to a radio and a city, and both are
 * indexed because the relations and deleteStreams look up by them.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One stream of a radio: its playlist or stream URL, in one city on one frequency.
 */
@Entity(tableName = "stream", indices = {@Index("radio_id"), @Index("city_id")})
public class StreamEntity {
    @PrimaryKey
    public long id;

    @ColumnInfo(name = "radio_id")
    public long radioId;

    @ColumnInfo(name = "city_id")
    public long cityId;

    @NonNull
    public String url = "";

    @NonNull
    @Embedded(prefix = "frequency_")
    public Frequency frequency = new Frequency();
}
