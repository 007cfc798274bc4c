/*
 * Searches radios and podcasts together, showing an explanation while the query is empty and two
 * horizontal paged result lists otherwise. Each query change or submit goes through
 * updateSearchResults, which cancels the previous collection jobs and starts new ones that feed
 * the view model's paging flows into the two adapters. onCreate builds the adapters and watches
 * their load states to show an empty-text view per list. Selecting an item logs it to Analytics
 * and opens a player or details screen.
 */
package com.calteto.core.ui.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.calteto.core.R
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import callbacks.PodcastListener
import callbacks.RadioListener
import app.settings.IntentFactory
import analytics.Analytics
import base.BaseActivity as BaseSearchActivity
import adapters.PodcastListAdapter
import adapters.RadioListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchActivity : BaseSearchActivity(), SearchView.OnQueryTextListener, RadioListener,
    PodcastListener {

    private val toolbar: MaterialToolbar by lazy { findViewById(R.id.a2) }
    private val searchView: SearchView by lazy { findViewById(R.id.P1) }
    private val explanationGroup: Group by lazy { findViewById(R.id.b0) }
    private val resultGroup: Group by lazy { findViewById(R.id.O1) }
    private val radioRecyclerView: RecyclerView by lazy { findViewById(R.id.E1) }
    private val radioEmptyView: TextView by lazy { findViewById(R.id.x1) }
    private val podcastRecyclerView: RecyclerView by lazy { findViewById(R.id.d1) }
    private val podcastEmptyView: TextView by lazy { findViewById(R.id.a1) }

    private val viewModel: SearchActivityViewModel by viewModels()

    /**
     * Null until onCreate builds them; the safe calls in updateSearchResults drop any pages that
     * arrive before then.
     */
    private var radioAdapter: RadioListAdapter? = null
    private var podcastAdapter: PodcastListAdapter? = null
    /**
     * Kept so the next query can cancel the collections still running for the previous one.
     */
    private var radioSearch: Job? = null
    private var podcastSearch: Job? = null

    private fun updateSearchResults(query: String) {
        // An empty query shows the explanation and hides the results, yet both searches are still
        // launched with the empty string.
        explanationGroup.visibility = if (query.isEmpty()) View.VISIBLE else View.GONE
        resultGroup.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        // The last query's searches stop, so their results can't replace this one's.
        radioSearch?.cancel()
        radioSearch = lifecycleScope.launch {
            // collectLatest abandons submitting an older PagingData as soon as the flow emits a
            // newer one.
            viewModel.searchRadios(query).collectLatest {
                radioAdapter?.submitData(it)
            }
        }
        podcastSearch?.cancel()
        podcastSearch = lifecycleScope.launch {
            viewModel.searchPodcasts(query).collectLatest {
                podcastAdapter?.submitData(it)
            }
        }
    }

    override fun onRadioSelected(radio: Radio) {
        // The fixed label records which list the selection came from.
        Analytics.trackRadioSelected(radio.title, "search_results_list")
        startActivity(IntentFactory.createRadioPlayerIntent(applicationContext, radio))
    }

    override fun onPodcastSelected(podcast: Podcast) {
        Analytics.trackPodcastSelected(podcast.collectionName, podcast.artistName, "search_results_list")
        startActivity(IntentFactory.createPodcastDetailsIntent(applicationContext, podcast))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.o)

        setSupportActionBar(toolbar)
        // supportActionBar can be null, hence the safe calls on this.
        with(supportActionBar) {
            this?.setDisplayShowTitleEnabled(false)
            this?.setDisplayHomeAsUpEnabled(true)
        }
        searchView.requestFocus()
        searchView.setOnQueryTextListener(this)

        radioAdapter = RadioListAdapter(R.layout.M, this).also { adapter ->
            lifecycleScope.launch {
                // The empty text shows only when the refresh finished (NotLoading), no more pages
                // can be appended and the adapter holds zero items. For example, a query matching
                // nothing gives NotLoading, end reached and itemCount 0, so it shows; while
                // refresh is Loading it stays hidden.
                adapter.loadStateFlow.collectLatest { state ->
                    radioEmptyView.visibility = if (state.source.refresh is LoadState.NotLoading
                        && state.append.endOfPaginationReached
                        && adapter.itemCount < 1
                    ) View.VISIBLE else View.GONE
                }
            }
        }
        radioRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Keeps this horizontal list out of nested scrolling with its parent.
        radioRecyclerView.isNestedScrollingEnabled = false
        radioRecyclerView.adapter = radioAdapter

        // Same empty-text rule as the radio list, applied to podcasts.
        podcastAdapter = PodcastListAdapter(R.layout.M, this).also { adapter ->
            lifecycleScope.launch {
                adapter.loadStateFlow.collectLatest { state ->
                    podcastEmptyView.visibility = if (state.source.refresh is LoadState.NotLoading
                        && state.append.endOfPaginationReached
                        && adapter.itemCount < 1
                    ) View.VISIBLE else View.GONE
                }
            }
        }
        podcastRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        podcastRecyclerView.isNestedScrollingEnabled = false
        podcastRecyclerView.adapter = podcastAdapter
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Typing already ran this query through onQueryTextChange, so submitting cancels those
        // searches and starts them again.
        query?.let { updateSearchResults(it) }
        searchView.clearFocus()
        // Returning true marks the submit as handled, so SearchView does not run its default
        // submit action.
        return true
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // Called on every edit, so each keystroke cancels the running searches and starts new
        // ones.
        query?.let { updateSearchResults(it) }
        return true
    }
}
