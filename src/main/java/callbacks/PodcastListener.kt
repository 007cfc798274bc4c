package callbacks

import com.calteto.core.domain.Podcast

interface PodcastListener {
    fun onPodcastSelected(podcast: Podcast) {}
    /**
     * Has an empty default body, so implementers only need to handle selection.
     */
    fun onPodcastRemoved(podcast: Podcast) {}
}
