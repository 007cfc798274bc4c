/*
 * Parcelize generates the Parcelable code, so a podcast can travel in bundles and intents.
 */
package com.calteto.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Podcast(
    val id: Long,
    val collectionName: String,
    val artistName: String,
    val artworkUrl600: String,
    val feedUrl: String
) : Parcelable
