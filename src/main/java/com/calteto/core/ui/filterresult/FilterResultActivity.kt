/*
 * Hosts one FilterResultFragment, either for a head genre or for a city, chosen by the
 * "INTENT_DOMAIN_FILTER_TYPE" extra, under a toolbar with an up arrow. The id extra for that type
 * is passed to the matching fragment factory, and the screen is recreated whenever the billing
 * premium status emits true.
 */
package com.calteto.core.ui.filterresult

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.viewModels
import com.google.android.material.appbar.MaterialToolbar
import com.calteto.core.ui.common.viewmodel.BillingViewModel
import com.calteto.core.ui.miniplayer.MiniPlayerActivity as TimedCache
import app.IdRes
import app.LayoutRes

internal class FilterResultActivity : TimedCache() {
    private val billingViewModel: BillingViewModel by viewModels()
    private val toolbar: MaterialToolbar by lazy { findViewById<MaterialToolbar>(IdRes.toolbar) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_filter_result)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title starts blank; the fragment sets it once its data has loaded.
        title = ""

        // Recreate the screen when the billing state asks for it
        billingViewModel.premiumStatus.observe(this) { recreateActivity ->
            if (recreateActivity) {
                // The reset runs before recreate() because the view model survives recreation, and
                // the rebuilt activity observes its current value again as soon as it attaches.
                billingViewModel.resetPremium()
                recreate()
            }
        }

        intent.extras?.let { extras ->
            val type: String? = extras.getString("INTENT_DOMAIN_FILTER_TYPE")
            type?.let {
                when (type) {
                    "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE" -> {
                        // A missing id extra falls back to -1 and is passed on unchanged.
                        val id = extras.getLong(
                            "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE",
                            -1L
                        )
                        // This runs on every onCreate, including after recreate(), so a fragment
                        // restored into the container is replaced by a fresh one.
                        supportFragmentManager.beginTransaction().replace(
                            IdRes.fragment_container,
                            FilterResultFragment.newHeadGenreInstance(id)
                        ).commit()
                    }

                    "INTENT_DOMAIN_FILTER_TYPE_CITY" -> {
                        val id =
                            extras.getLong("INTENT_DOMAIN_FILTER_TYPE_CITY", -1L)
                        supportFragmentManager.beginTransaction()
                            .replace(IdRes.fragment_container, FilterResultFragment.newCityInstance(id))
                            .commit()
                    }

                    else -> {
                        // An unknown type leaves the container empty. A missing type string skips
                        // the when entirely.
                        Log.w(TAG, "FilterType is not recognized")
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the screen, but super is still called and its result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG: String = FilterResultActivity::class.java.simpleName
    }
}
