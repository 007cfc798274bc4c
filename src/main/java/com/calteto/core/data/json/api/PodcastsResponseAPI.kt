/*
 * Data classes mirroring the podcast list JSON. Every parameter has a default, so a no-argument
 * constructor exists and omitted fields keep their defaults.
 */
package com.calteto.core.data.json.api

/**
 * The podcast list as the API sends it; [updateTime] is the server's publish time of this list.
 */
data class PodcastsResponseAPI(val podcasts: List<PodcastAPI> = emptyList(), val updateTime: Long = 0)

data class PodcastAPI(
    val id: Long = 0,
    val title: String = "",
    val artist: String = "",
    val image: String = "",
    val feedUrl: String = "",
    val description: String = "",
    val popularity: Int = 0
)
