package com.calteto.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One podcast episode. [info] is the line shown under the title: the publish date, and the
 * duration when the feed gives one.
 */
@Parcelize
data class Episode(
    val id: Long,
    val title: String,
    val description: String,
    val image: String,
    val url: String,
    val publishDate: String,
    val durationFormatted: String?,
    val info: String,
    val podcast: Podcast
) : Parcelable
