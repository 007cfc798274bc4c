/*
 * Shows the radios of one city or one head genre in a list with native ads, and opens the player
 * when a radio is tapped. The factories store the filter type and the id in the fragment
 * arguments, and onCreate reads the type back. onViewCreated builds the adapter and launches a
 * coroutine that loads the result through the activity-scoped view model. That coroutine then sets
 * the activity title and fills the adapter. The adapter is created in onViewCreated, before the
 * first onResume asks it to load ads.
 */
package com.calteto.core.ui.filterresult

import adapters.RadioRecyclerViewAdapter
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import nativeads.NativeAdConfiguration
import nativeads.NativeAdPlacement
import com.calteto.core.domain.Radio
import kotlinx.coroutines.launch
import callbacks.RadioListener
import model.Genre
import model.RadioExtended
import app.IdRes
import app.LayoutRes
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory

internal class FilterResultFragment : BaseFragment(), RadioListener {
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: RadioRecyclerViewAdapter? = null
    private val viewModel: FilterResultFragmentViewModel by activityViewModels()
    private var filterType: String? = null
    /**
     * Analytics records a source label that depends on the filter type. Any other type skips
     * logging but still opens the player.
     */
    override fun onRadioSelected(radio: Radio) {
        if ("INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE" == filterType) {
            Analytics.logRadioOpened(radio.title, "filter_genre_list")
        } else if ("INTENT_DOMAIN_FILTER_TYPE_CITY" == filterType) {
            Analytics.logRadioOpened(radio.title, "filter_city_list")
        }
        startActivity(IntentFactory.createRadioPlayerIntent(requireContext(), radio))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filterType = it.getString("INTENT_DOMAIN_FILTER_TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(LayoutRes.fragment_filter_result, container, false)
        progressBar = rootView.findViewById(IdRes.progress_bar)
        recyclerView = rootView.findViewById(IdRes.recycler_view)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before this, so the adapter exists and ads are requested on the first
        // resume and again on each return.
        adapter?.loadAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = NativeAdConfiguration(
            NativeAdPlacement.EXTENDED,
            "NATIVE_FILTER_RESULT"
        )
        // Inside also, it is the new RadioRecyclerViewAdapter. The adapter assigned inside apply
        // is the RecyclerView's own property, because apply's receiver takes precedence.
        adapter = RadioRecyclerViewAdapter(requireActivity(), this, config).also {
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                addItemDecoration(AutoPermissionChecker.createItemDecoration(requireContext()))
                adapter = it
            }
            if ("INTENT_DOMAIN_FILTER_TYPE_CITY" == filterType) {
                // getLong returns the Bundle default of 0 when the key is absent. The value -1 is
                // used only when arguments is null.
                val cityId = arguments?.getLong("INTENT_DOMAIN_FILTER_TYPE_CITY")
                    ?: -1L
                lifecycleScope.launch {
                    val cityFilterResult = viewModel.loadCityResult(cityId)
                    // The title and the list are set only after the suspend load returns. If the
                    // load throws, the progress bar stays visible.
                    requireActivity().title = cityFilterResult.getCityName()
                    // Each city entry is unwrapped to its RadioExtended through getRadio.
                    val extendedRadios = cityFilterResult.getRadios().map { radioOfCity ->
                        radioOfCity.getRadio()
                    }
                    it.setItems(extendedRadios)
                    progressBar?.visibility = View.GONE
                }
            } else if ("INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE" == filterType) {
                val genreId =
                    arguments?.getLong("INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE")
                        ?: -1L
                lifecycleScope.launch {
                    val genreFilterResult =
                        viewModel.loadHeadGenreResult(genreId)
                    requireActivity().title = genreFilterResult.getHeadGenre().getName()
                    // A radio listed under several genres appears only once. flatMap joins the
                    // genre lists, toSet drops equal entries, and the result is ordered by each
                    // radio's sort key.
                    val extendedRadios =
                        genreFilterResult.getGenres().flatMap { genre: Genre ->
                            genre.getRadios()
                        }
                            .toSet().toList().sortedWith(RadioExtendedComparator())
                    it.setItems(extendedRadios)
                    progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Orders RadioExtended values by getSortKey of their wrapped radio, using compareValues, so
     * equal keys compare as 0.
     */
    internal class RadioExtendedComparator : Comparator<RadioExtended> {
        override fun compare(o1: RadioExtended, o2: RadioExtended): Int {
            return compareValues(o1.getRadio().getSortKey(), o2.getRadio().getSortKey())
        }
    }

    companion object {
        /**
         * Both factories store the type string and the id under keys that onCreate, onViewCreated
         * and onRadioSelected read back. The id key is the same string as the type value.
         */
        fun newCityInstance(cityId: Long): FilterResultFragment {
            val args = Bundle()
            val fragment = FilterResultFragment()
            args.putString(
                "INTENT_DOMAIN_FILTER_TYPE",
                "INTENT_DOMAIN_FILTER_TYPE_CITY"
            )
            args.putLong("INTENT_DOMAIN_FILTER_TYPE_CITY", cityId)
            fragment.arguments = args
            return fragment
        }

        fun newHeadGenreInstance(genreId: Long): FilterResultFragment {
            val args = Bundle()
            val fragment = FilterResultFragment()
            args.putString(
                "INTENT_DOMAIN_FILTER_TYPE",
                "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE"
            )
            args.putLong("INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE", genreId)
            fragment.arguments = args
            return fragment
        }
    }
}
