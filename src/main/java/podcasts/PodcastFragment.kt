/*
 * Shows a paged podcast list from PodcastFragmentViewModel and opens a podcast's detail screen
 * when a row is picked. The view model belongs to the activity, so the list's data outlives this
 * fragment's view, while each new view gets a new adapter.
 */
package podcasts

import adapters.PodcastListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import base.BaseFragment
import callbacks.PodcastListener
import com.calteto.core.domain.Podcast
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.home.podcast.PodcastFragmentViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The podcasts tab: every podcast, most popular first.
 */
class PodcastFragment : BaseFragment(), PodcastListener {

    private val viewModel: PodcastFragmentViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragmentList, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val podcastAdapter = PodcastListAdapter(LayoutRes.rowPodcast, this)
        view.findViewById<RecyclerView>(IdRes.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = podcastAdapter
        }
        // Collection runs only while the view exists, and collectLatest drops an older PagingData
        // as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPodcasts().collectLatest { podcastAdapter.submitData(it) }
        }
    }

    /**
     * Does nothing when the fragment is hosted by an activity other than HomeActivity.
     */
    override fun onPodcastSelected(podcast: Podcast) {
        (activity as? HomeActivity)?.openPodcastDetail(podcast)
    }

    companion object {
        fun newInstance(): PodcastFragment = PodcastFragment()
    }
}
