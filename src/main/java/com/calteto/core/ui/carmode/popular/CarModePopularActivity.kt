/*
 * Shows a car-mode screen with two horizontal paged lists, one of radios and one of podcasts, each
 * fed by a flow from the view model and collected in the activity's lifecycle scope. The activity
 * is the listener for both adapters. Picking a radio passes a permission check and a Wi-Fi check,
 * then asks the media session to prepare it. Picking a podcast opens the car-mode episode screen.
 * Either successful choice finishes this activity.
 */
package com.calteto.core.ui.carmode.popular

import adapters.PodcastListAdapter
import adapters.RadioListAdapter
import analytics.Analytics
import base.BaseActivity as Navigator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.PodcastListener
import callbacks.RadioListener
import com.google.android.material.appbar.MaterialToolbar
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Radio
import core.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.MediaSessionConnection
import media.MediaItemFactory
import app.settings.AppPreferences2 as AppPreferences
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory

class CarModePopularActivity : Navigator(), RadioListener, PodcastListener {

    private val toolbar: MaterialToolbar by lazy { findViewById(R.id.toolbar) }
    private val subtitleView: TextView by lazy { findViewById(R.id.subtitle) }
    private val radioProgressBar: ProgressBar by lazy { findViewById(R.id.radio_progress_bar) }
    private val radioRecyclerView: RecyclerView by lazy { findViewById(R.id.radio_recycler_view) }
    private val podcastProgressBar: ProgressBar by lazy { findViewById(R.id.podcast_progress_bar) }
    private val podcastRecyclerView: RecyclerView by lazy { findViewById(R.id.podcast_recycler_view) }

    private val viewModel: CarModePopularActivityViewModel by viewModels()

    @Inject
    lateinit var mediaSessionConnection: MediaSessionConnection

    /**
     * The checks run in order: without audio permission, only the permission toast shows and
     * nothing else happens. The Wi-Fi-only preference is tested only after that, so a user lacking
     * both sees just the permission message.
     */
    override fun onRadioSelected(radio: Radio) {
        Analytics.logRadioPlay(radio.title, "car_mode_popular_list")
        if (!AutoPermissionChecker.hasAudioPermission(this)) {
            Toast.makeText(this, getString(R.string.c_notification_permission_r_campaign), Toast.LENGTH_SHORT)
                .show()
        } else if (AppPreferences.isWifiOnly(this) && !AutoPermissionChecker.isWifiConnected(this)) {
            Toast.makeText(this, getString(R.string.c_wifi_check_campaign), Toast.LENGTH_SHORT)
                .show()
        } else {

            val mediaItem = MediaItemFactory.fromRadio(this, radio)
            val bundle = Bundle()
            bundle.putParcelable("INTENT_MEDIA_ITEM", mediaItem)

            // If transportControls is null, the safe call below sends nothing, but finish() still
            // runs.
            val controller = mediaSessionConnection.transportControls

            // Hand the selected radio to the media session to prepare playback
            controller?.sendCustomAction("PREPARE_ACTION", bundle)
            finish()
        }
    }

    override fun onPodcastSelected(podcast: Podcast) {
        Analytics.logPodcastPlay(
            collectionName = podcast.collectionName,
            category = podcast.artistName,
            placement = "car_mode_popular_list"
        )
        // Finishing after starting the episode screen keeps this list off the back stack, so Back
        // from the episodes does not return here.
        startActivity(IntentFactory.createCarModeEpisodeIntent(this, podcast))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_mode_popular)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        subtitleView.text = getString(R.string.recently_played_around_the_world)

        // Both lists scroll horizontally with nested scrolling turned off, so neither takes part
        // in nested scrolling with an enclosing scrolling parent.
        val radioAdapter = RadioListAdapter(R.layout.radio_list_item_square, this)
        radioRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        radioRecyclerView.isNestedScrollingEnabled = false
        radioRecyclerView.adapter = radioAdapter

        val podcastAdapter = PodcastListAdapter(R.layout.radio_list_item_square, this)
        podcastRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        podcastRecyclerView.isNestedScrollingEnabled = false
        podcastRecyclerView.adapter = podcastAdapter

        // Each list has its own coroutine, so radios and podcasts load independently, and
        // lifecycleScope cancels both when the activity is destroyed. collectLatest cancels a
        // still-running submitData when a newer PagingData arrives. The progress bar hides on the
        // first emission, which can come before any page has actually loaded.
        lifecycleScope.launch {
            viewModel.loadRadios().collectLatest {
                radioProgressBar.visibility = View.GONE
                radioAdapter.submitData(it)
            }
        }
        lifecycleScope.launch {
            viewModel.loadPodcasts().collectLatest {
                podcastProgressBar.visibility = View.GONE
                podcastAdapter.submitData(it)
            }
        }
    }
}
