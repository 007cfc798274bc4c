/*
 * Adapter that adds episode rows to a native-ad list from NativeAdAdapter: view type 1 is created
 * and bound here as an EpisodeViewHolder, and every other type goes to the base class. The active
 * episode id is kept locally and passed to each row on bind, so changing it needs a full rebind.
 */
package app.episodes.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.EpisodeListener
import com.calteto.core.domain.Episode
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfiguration
import app.LayoutRes
import viewholders.EpisodeViewHolder

class EpisodeAdapter(
        context: Context,
        private val listener: EpisodeListener,
        nativeAdConfiguration: NativeAdConfiguration
) : NativeAdAdapter(context, nativeAdConfiguration) {

    private var activeEpisodeId: Long = 0

    /**
     * Rebinds every row so both the previously and the newly active episode redraw with the new
     * id.
     */
    fun setActiveEpisode(episodeId: Long) {
        activeEpisodeId = episodeId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // view type 1 is an episode row
        if (viewHolder.itemViewType == 1) {
            val episode = getItem(position) as Episode
            val holder = viewHolder as EpisodeViewHolder
            holder.bind(episode, activeEpisodeId)
            // Set on each bind so a recycled view always reports the episode at its current
            // position.
            viewHolder.itemView.setOnClickListener { onEpisodeClick(episode) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemEpisode, parent, false)
            return EpisodeViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    private fun onEpisodeClick(episode: Episode) {
        listener.onEpisodeSelected(episode)
    }

}
