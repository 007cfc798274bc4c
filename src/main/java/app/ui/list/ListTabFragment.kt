/*
 * Builds the explore screen from two name lists and a button. One list shows the head genres and
 * the other the first few cities, and each row starts a radio list filtered by that item; the
 * button opens all cities. Both lists are fed from a view model shared with the activity and are
 * observed for the view's lifetime.
 */
package app.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import app.settings.IntentFactory
import base.BaseFragment
import com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel
import model.City
import model.HeadGenre

/**
 * The explore page: genres and the main cities, each opening its radios, and all cities.
 */
class ListTabFragment : BaseFragment() {

    private val viewModel: ExploreFragmentViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragmentListTab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each adapter is given how to label an item and what a tap does, which is to open the
        // radios filtered by that item's id.
        val genreAdapter = NameListAdapter<HeadGenre>({ it.name }) {
            startActivity(IntentFactory.createHeadGenreFilterIntent(requireContext(), it.id))
        }
        val cityAdapter = NameListAdapter<City>({ it.name }) {
            startActivity(IntentFactory.createCityFilterIntent(requireContext(), it.id))
        }
        view.findViewById<RecyclerView>(IdRes.genreList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = genreAdapter
        }
        view.findViewById<RecyclerView>(IdRes.cityList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cityAdapter
        }
        view.findViewById<Button>(IdRes.allCitiesButton).setOnClickListener {
            startActivity(IntentFactory.createAllCitiesIntent(requireContext()))
        }
        viewModel.getHeadGenres().observe(viewLifecycleOwner) { genreAdapter.setItems(it) }
        // Only the first MAIN_CITIES cities appear, in the order the view model gives them; take
        // returns fewer when the list is shorter, so three cities show all three.
        viewModel.getCities().observe(viewLifecycleOwner) { cityAdapter.setItems(it.take(MAIN_CITIES)) }
    }

    companion object {
        private const val MAIN_CITIES = 5

        fun create(): ListTabFragment = ListTabFragment()
    }
}
