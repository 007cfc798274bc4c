/*
 * Shows the recently played radios and handles picking or removing one. onCreateView looks up the
 * views. onViewCreated then builds the ad-aware adapter with this fragment as its RadioListener
 * and observes the activity-scoped view model's list, which either fills the adapter or shows the
 * empty text. Selecting a radio opens the player and closes the host activity. Removing one logs
 * it and asks the view model to drop it from recents.
 */
package com.calteto.core.ui.recentradios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory
import callbacks.RadioListener
import com.calteto.core.domain.Radio
import analytics.Analytics
import base.BaseFragment
import nativeads.NativeAdConfiguration
import nativeads.NativeAdPlacement
import app.IdRes
import app.LayoutRes

class RecentRadiosFragment: BaseFragment(), RadioListener {

    private val viewModel: RecentRadiosFragmentViewModel by activityViewModels()

    private var progressBar: ProgressBar? = null

    private var emptyView: TextView? = null

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.recent_radios_fragment, container, false)

        progressBar = view.findViewById(IdRes.progress)

        emptyView = view.findViewById(IdRes.empty_view)

        recyclerView = view.findViewById(IdRes.recycler)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nativeAdConfiguration = NativeAdConfiguration(NativeAdPlacement.EXTENDED, "NATIVE_RECENT_RADIO_LIST")
        val adapter = RecentRadiosAdapter(
            requireActivity(),
            this,
            nativeAdConfiguration
        )

        // Safe calls are needed because the view fields are nullable; onCreateView sets them
        // before this runs.
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            addItemDecoration(AutoPermissionChecker.createItemDecoration(requireContext()))
            this.adapter = adapter
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A non-empty
        // list replaces the adapter's items. An empty one hides the list and shows the empty view.
        // In both cases the progress bar is hidden.
        viewModel.getRadios().observe(viewLifecycleOwner) { radios ->
            if (radios.isNotEmpty()) {
                adapter.setItems(radios)
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
            progressBar?.visibility = View.GONE
        }
    }

    override fun onRadioRemoved(radio: Radio) {
        Analytics.logRadioRemoved(radio.title, "remove_recent_list")
        viewModel.removeRecent(radio.id)
    }

    override fun onRadioSelected(radio: Radio) {
        Analytics.logRadioClicked(radio.title, "recently_played_list")
        val intent = IntentFactory.createRadioPlayerIntent(requireContext(), radio)
        startActivity(intent)
        // Finishing the host activity closes the recent list, so going back from the player does
        // not return to it.
        activity?.finish()
    }

    companion object Factory {

        fun create(): RecentRadiosFragment {
            return RecentRadiosFragment()
        }

    }

}
