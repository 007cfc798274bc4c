package com.calteto.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A radio as the screens show it. [image] names a bundled drawable (empty when there is none),
 * [streams] are the playlist or stream URLs to play, in order.
 */
@Parcelize
data class Radio(
    val id: Long,
    val title: String,
    val description: String,
    val image: String,
    val streams: List<String>,
    val isFavorite: Boolean? = null
) : Parcelable
