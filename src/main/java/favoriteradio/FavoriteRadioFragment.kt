/*
 * Shows the favorite radios, with native ads mixed into the list, and forwards a tap to the home
 * activity. The activity-scoped view model supplies the list. Each emission replaces the adapter's
 * items and toggles the empty-state text, and ads load again on every resume.
 */
package favoriteradio

import adapters.RadioRecyclerViewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import base.BaseFragment
import callbacks.RadioListener
import com.calteto.core.domain.Radio
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel
import nativeads.NativeAdConfiguration
import nativeads.NativeAdPlacement

class FavoriteRadioFragment : BaseFragment(), RadioListener {

    private val viewModel: FavoriteRadioFragmentViewModel by activityViewModels()
    /**
     * Kept in a field because onResume, unlike onViewCreated, has no local adapter to reach.
     */
    private var adapter: RadioRecyclerViewAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragmentList, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val radioAdapter = RadioRecyclerViewAdapter(
            requireContext(), this, NativeAdConfiguration(NativeAdPlacement.LIST, "NATIVE_FAVORITE_RADIO_LIST")
        )
        adapter = radioAdapter
        view.findViewById<RecyclerView>(IdRes.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = radioAdapter
        }
        val emptyView = view.findViewById<TextView>(IdRes.listEmpty)
        viewModel.getFavoriteRadios().observe(viewLifecycleOwner) {
            // setItems replaces the whole list on each emission.
            radioAdapter.setItems(it)
            emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen requests ads again.
        adapter?.loadAds()
    }

    /**
     * The as? cast makes a tap do nothing unless the host is HomeActivity.
     */
    override fun onRadioSelected(radio: Radio) {
        (activity as? HomeActivity)?.openRadioFromFavorites(radio)
    }
}
