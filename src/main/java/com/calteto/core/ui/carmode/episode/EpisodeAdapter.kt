/*
 * Backs the car-mode episode list with its own copy of the episodes. replaceEpisodes swaps in the
 * whole list and redraws every row, and each bound row reports a tap to the listener along with
 * its episode.
 */
package com.calteto.core.ui.carmode.episode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.EpisodeListener
import com.calteto.core.R
import com.calteto.core.domain.Episode
import viewholders.EpisodeViewHolder

class EpisodeAdapter(private val listener: EpisodeListener) :
    RecyclerView.Adapter<EpisodeViewHolder>() {

    private val episodes = arrayListOf<Episode>()

    fun replaceEpisodes(episodes: List<Episode>) {
        this.episodes.clear()
        this.episodes.addAll(episodes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        return EpisodeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_car_mode_episode,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        // The episode is captured when the row is bound, so a click reports the item that row
        // showed at its last bind.
        holder.bind(episode, -1L)

        holder.itemView.setOnClickListener {
            listener.onEpisodeSelected(episode)
        }
    }

    override fun getItemCount(): Int {
        return episodes.size
    }
}
