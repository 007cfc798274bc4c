/*
 * Puts two child fragments in a ViewPager2 with matching tabs: favorite radios at position 0 and
 * favorite podcasts at position 1.
 */
package u7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.IdRes
import app.LayoutRes
import app.StringRes
import base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import favoritepodcast.FavoritePodcastFragment
import favoriteradio.FavoriteRadioFragment

/**
 * The favorites tab: favorite radios and favorite podcasts, one page each.
 */
class FavoriteFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragment_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager2>(IdRes.view_pager)
        // A FragmentStateAdapter built on this fragment keeps the pages in its child fragment
        // manager, tied to this fragment's lifecycle.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            // The position order here must match the tab titles below, and any position other than
            // 0 gives the podcasts page.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) FavoriteRadioFragment() else FavoritePodcastFragment()
        }
        // attach links the tabs to the pager and creates one tab per page; without it the tab
        // layout stays empty.
        TabLayoutMediator(view.findViewById<TabLayout>(IdRes.tab_layout), viewPager) { tab, position ->
            tab.text = getString(if (position == 0) StringRes.title_radios else StringRes.title_podcasts)
        }.attach()
    }

    companion object {
        fun newInstance(): FavoriteFragment = FavoriteFragment()
    }
}
