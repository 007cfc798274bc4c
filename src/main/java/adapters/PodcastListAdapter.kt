/*
 * Shows paged PodcastItem rows: Paging passes items through DIFF, each row is inflated from the
 * layout given to the constructor, and binding fills the PodcastViewHolder and sets a click that
 * maps the item to a Podcast for the listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.entity.PodcastItem
import app.mapper.EpisodeMapper
import callbacks.PodcastListener
import viewholders.PodcastViewHolder

/**
 * A paged list of podcasts shown in the given row layout; a tap goes to
 * [PodcastListener.onPodcastSelected], which opens the podcast.
 */
class PodcastListAdapter(
    @LayoutRes private val rowLayout: Int,
    private val listener: PodcastListener
) : PagingDataAdapter<PodcastItem, PodcastViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder =
        PodcastViewHolder(LayoutInflater.from(parent.context).inflate(rowLayout, parent, false))

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        // getItem gives null for a placeholder whose page has not loaded yet; such a row is
        // neither bound nor made clickable.
        val podcast = getItem(position) ?: return
        holder.bind(podcast)
        // The listener is replaced on every bind, so a recycled row always reports the podcast it
        // now shows.
        holder.itemView.setOnClickListener { listener.onPodcastSelected(EpisodeMapper.toPodcast(podcast)) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PodcastItem>() {
            override fun areItemsTheSame(oldItem: PodcastItem, newItem: PodcastItem) = oldItem.id == newItem.id
            // Content equality is data-class equality, so a change in any field rebinds the row.
            override fun areContentsTheSame(oldItem: PodcastItem, newItem: PodcastItem) = oldItem == newItem
        }
    }
}
