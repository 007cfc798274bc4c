package callbacks

import com.calteto.core.domain.Podcast

interface PodcastListener {
    fun onPodcastRemoved(podcast: Podcast) {}
    /**
     * Both calls have empty default bodies, so implementers handle only the ones they need.
     */
    fun onPodcastSelected(podcast: Podcast) {}
}
