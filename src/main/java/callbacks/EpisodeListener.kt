/*
 * Declares a single callback that receives the selected Episode.
 */
package callbacks

import com.calteto.core.domain.Episode

interface EpisodeListener {
    fun onEpisodeSelected(episode: Episode)
}
