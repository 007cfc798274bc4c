/*
 * Room table of cities, which streams refer to by city_id.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "city")
public class City {
    @PrimaryKey
    public long id;

    @NonNull
    public String name = "";
}
