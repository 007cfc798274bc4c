/*
 * Room result for one city. Its streams come through the stream.city_id relation, each loaded as a
 * CityRadio with its radio.
 */
package model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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

    /**
     * One entry per radio, though a radio may stream in the city on several frequencies.
     */
    public List<CityRadio> getRadios() {
        Set<Long> listed = new HashSet<>();
        // The first stream per radio wins, so streams of radios 7, 7 and 9 give two entries. A
        // fresh set on each call keeps calls independent.
        return radios.stream().filter(radio -> listed.add(radio.stream.radioId)).collect(Collectors.toList());
    }
}
