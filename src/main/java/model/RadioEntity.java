/*
 * Room table of radio stations, read by StationDataSource and linked to streams, genres and
 * radio_action through radio_id.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A radio station. imageName names a bundled drawable, empty when there is none; sortKey orders
 * lists alphabetically; a higher popularity ranks first in the popular list.
 */
@Entity(tableName = "radio")
public class RadioEntity {
    @PrimaryKey
    public long id;

    @NonNull
    public String name = "";

    @NonNull
    @ColumnInfo(name = "image_name")
    public String imageName = "";

    @NonNull
    public String description = "";

    @NonNull
    @ColumnInfo(name = "sort_key")
    public String sortKey = "";

    /**
     * Defaults to 0. The popular queries sort it in descending order, then by sort_key.
     */
    public int popularity;

    @NonNull
    public String getSortKey() {
        return sortKey;
    }
}
