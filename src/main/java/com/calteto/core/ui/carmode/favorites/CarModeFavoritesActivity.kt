/*
 * Car mode screen with two horizontal rows, favorite radios and favorite podcasts, each refilled
 * whenever its LiveData from the view model emits. The activity is its own RadioListener and
 * PodcastListener, so the adapters call back into it on a tap. A radio tap that passes the network
 * checks asks the media session to prepare that radio and closes the screen. A podcast tap opens
 * the episode screen and closes this one.
 */
package com.calteto.core.ui.carmode.favorites

import adapters.PodcastListAdapter
import adapters.RadioListAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import app.StringRes
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory
import base.BaseActivity
import callbacks.PodcastListener
import callbacks.RadioListener
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import com.google.android.material.appbar.MaterialToolbar
import media.MediaItemFactory
import media.MediaSessionConnection

/**
 * Car mode's favorites: a favorite radio plays at once, a favorite podcast opens its episodes.
 */
class CarModeFavoritesActivity : BaseActivity(), RadioListener, PodcastListener {

    private val viewModel: CarModeFavoritesActivityViewModel by viewModels()

    /**
     * Set from outside through CarModeFavoritesActivityInjector. Reading it before that throws, so
     * it must be set before any radio can be tapped.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the popular screen's layout; the rows, progress bars and subtitle below are found
        // in it by id.
        setContentView(LayoutRes.activity_car_mode_popular)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(findViewById<MaterialToolbar>(IdRes.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(IdRes.subtitle).text = getString(StringRes.title_favorites)

        // Both rows use the same square item layout and get this activity as their listener.
        val radioAdapter = RadioListAdapter(LayoutRes.radio_list_item_square, this)
        findViewById<RecyclerView>(IdRes.radio_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@CarModeFavoritesActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = radioAdapter
        }
        val podcastAdapter = PodcastListAdapter(LayoutRes.radio_list_item_square, this)
        findViewById<RecyclerView>(IdRes.podcast_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@CarModeFavoritesActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = podcastAdapter
        }
        // Each emission replaces the whole row, because the list is wrapped as one static
        // PagingData. The first emission hides the progress bar even when the list is empty.
        viewModel.getFavoriteRadios().observe(this) {
            findViewById<ProgressBar>(IdRes.radio_progress_bar).visibility = View.GONE
            radioAdapter.submitData(lifecycle, PagingData.from(it))
        }
        viewModel.getFavoritePodcasts().observe(this) {
            findViewById<ProgressBar>(IdRes.podcast_progress_bar).visibility = View.GONE
            podcastAdapter.submitData(lifecycle, PagingData.from(it))
        }
    }

    override fun onRadioSelected(radio: Radio) {
        if (!AutoPermissionChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(StringRes.NETWORK_UNAVAILABLE), Toast.LENGTH_SHORT).show()
        } else if (AppPreferences2.isWifiOnly(this) && !AutoPermissionChecker.isNetworkAllowed(this)) {
            Toast.makeText(this, getString(StringRes.WIFI_ONLY_WARNING), Toast.LENGTH_SHORT).show()
        } else {
            val bundle = Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", MediaItemFactory.fromRadio(this@CarModeFavoritesActivity, radio)) }
            // If transportControls is null the action is silently dropped, yet the screen still
            // closes.
            mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
            finish()
        }
    }

    override fun onPodcastSelected(podcast: Podcast) {
        // finish() right after means Back from the episode screen does not return here.
        startActivity(IntentFactory.createCarModeEpisodeIntent(this, podcast))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen, and the super result is still returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
