/*
 * Hosts a two-page swipeable pager under a tab strip. onCreateView inflates the layout and keeps
 * both views, then onViewCreated gives the pager an adapter and links the tabs to it. The adapter
 * and the tab titles both check position 1 for the list page, so the two checks must agree.
 */
package app.ui.tabs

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
import app.ui.detail.DetailTabFragment
import app.ui.list.ListTabFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabsFragment : Fragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * With a fixed count of two, only positions 0 and 1 exist, so position 0 is always the
         * detail page.
         */
        override fun getItemCount(): Int {
            return 2
        }

        // Page 1 is the list tab, every other position the detail tab.
        override fun createFragment(position: Int): Fragment {
            return if (position == 1) ListTabFragment.create() else DetailTabFragment.create()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutRes.fragment_tabs, container, false)
        tabLayout = view.findViewById<TabLayout>(IdRes.tab_layout)
        viewPager = view.findViewById<ViewPager2>(IdRes.view_pager)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the adapter from this fragment ties the pages to its child fragment manager and
        // lifecycle.
        viewPager.adapter = TabPagerAdapter(this)
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            tab.text =
                if (position == 1) getString(StringRes.tab_list) else getString(StringRes.tab_detail)
        }
        // attach() must follow setting the adapter, because the mediator reads the adapter to
        // create one tab per page.
        TabLayoutMediator(tabLayout, viewPager, strategy).attach()
    }

    companion object {
        fun create(): TabsFragment {
            return TabsFragment()
        }
    }

}
