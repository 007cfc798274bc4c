/*
 * Shows the favorite podcasts as a list and forwards a tap to the home activity. The view model is
 * scoped to the activity, so sibling fragments share it. Each list it emits is wrapped in a
 * one-off PagingData for the paging adapter, and an empty list shows the empty-state text instead.
 */
package favoritepodcast

import adapters.PodcastListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import base.BaseFragment
import callbacks.PodcastListener
import com.calteto.core.domain.Podcast
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel

class FavoritePodcastFragment : BaseFragment(), PodcastListener {

    private val viewModel: FavoritePodcastFragmentViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragmentList, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val podcastAdapter = PodcastListAdapter(LayoutRes.rowPodcast, this)
        view.findViewById<RecyclerView>(IdRes.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = podcastAdapter
        }
        val emptyView = view.findViewById<TextView>(IdRes.listEmpty)
        viewModel.getFavoritePodcasts().observe(viewLifecycleOwner) {
            // PagingData.from holds the whole list in memory and loads no pages. Tying the
            // submission to the view's lifecycle stops it when the view is destroyed.
            podcastAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(it))
            emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The as? cast makes a tap do nothing when the host is not HomeActivity.
     */
    override fun onPodcastSelected(podcast: Podcast) {
        (activity as? HomeActivity)?.openPodcastFromFavorites(podcast)
    }
}
