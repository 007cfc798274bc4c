package model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A city with the radios that stream there.
 */
public class CityFilterResult {
    @Embedded
    public City city;

    @Relation(parentColumn = "id", entityColumn = "city_id", entity = StreamEntity.class)
    public List<CityRadio> radios;

    public String getCityName() {
        return city.name;
    }

    public List<CityRadio> getRadios() {
        return radios;
    }
}
