/*
 * Hands the details screen a live view of one podcast, keyed by its id, straight from the
 * repository; the value may be null.
 */
package com.calteto.core.ui.podcastdetails.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.podcast.PodcastRepository
import app.entity.PodcastItem

internal class PodcastDetailsFragmentViewModel(
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    fun observePodcast(podcastId: Long): LiveData<PodcastItem?> {
        return podcastRepository.observePodcast(podcastId)
    }

}
