/*
 * Nests the radio list as the JSON does: each radio holds its streams, each with a city, and its
 * genres, each with a head genre.
 */
package com.calteto.core.data.json.api

/**
 * The radio list as the API sends it; [updateTime] is the server's publish time of this list.
 * Every field has a default, so Gson leaves a missing one at its default rather than null.
 */
data class RadiosResponseAPI(val radios: List<RadioAPI> = emptyList(), val updateTime: Long = 0)

data class RadioAPI(
    val id: Long = 0,
    val name: String = "",
    val image: String = "",
    val description: String = "",
    val popularity: Int = 0,
    val streams: List<StreamAPI> = emptyList(),
    val genres: List<GenreAPI> = emptyList()
)

/**
 * A stream ties one URL to a frequency and to the city it serves.
 */
data class StreamAPI(val id: Long = 0, val url: String = "", val frequency: String = "", val city: NameAPI = NameAPI())

data class GenreAPI(val id: Long = 0, val name: String = "", val headGenre: NameAPI = NameAPI())

/**
 * A city or head genre: an id and a name.
 */
data class NameAPI(val id: Long = 0, val name: String = "")
