/*
 * Shows one podcast's episodes in car mode and passes the chosen episode to a media session.
 * onCreate reads the podcast from the launching intent and observes that podcast's episode
 * LiveData from the view model. Each non-empty list it receives goes to EpisodeAdapter, which
 * calls onEpisodeSelected when a row is tapped. A selection is checked against a permission and a
 * Wi-Fi-only preference, and only when both pass is a prepare action sent before the screen
 * closes.
 */
package com.calteto.core.ui.carmode.episode

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.calteto.core.R
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Status
import callbacks.EpisodeListener
import analytics.Analytics
import base.BaseActivity
import media.MediaSessionConnection
import media.MediaItemFactory
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import kotlinx.coroutines.launch

class CarModeEpisodeActivity : BaseActivity(), EpisodeListener {

    private val toolbar by lazy { findViewById<MaterialToolbar>(R.id.toolbar) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val viewModel: CarModeEpisodeActivityViewModel by viewModels()

    /**
     * Read only in onEpisodeSelected; as a lateinit it must be assigned before any selection, or
     * the read throws UninitializedPropertyAccessException.
     */
    lateinit var mediaSessionConnection: MediaSessionConnection

    override fun onEpisodeSelected(episode: Episode) {
        Analytics.logEpisodeSelected(
            episode.title,
            episode.podcast.collectionName,
            "car_mode_episode_list"
        )
        // The checks run in order, so a user who lacks the permission and also has no Wi-Fi sees
        // only the permission message.
        if (!AutoPermissionChecker.hasPermission(this)) {
            Toast.makeText(
                this,
                getString(R.string.permission_not_granted),
                Toast.LENGTH_SHORT
            )
                .show()
        } else if (AppPreferences2.isWifiOnly(this) && !AutoPermissionChecker.isWifiConnected(this)) {
            // Reached only when the permission is granted, the Wi-Fi-only preference is on and no
            // Wi-Fi connection is reported.
            Toast.makeText(
                this,
                getString(R.string.not_connected_to_internet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The episode travels as a parcelable media item under INTENT_MEDIA_ITEM inside the
            // custom action's extras, so the receiving side must read that same key.
            val mediaItem = MediaItemFactory.fromEpisode(this, episode)
            val mediaItemBundle = Bundle()
            mediaItemBundle.putParcelable("INTENT_MEDIA_ITEM", mediaItem)
            // If transportControls is null nothing is sent, yet finish() below still runs and the
            // screen closes.
            mediaSessionConnection.transportControls?.sendCustomAction(
                "PREPARE_ACTION",
                mediaItemBundle
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_mode_episode)
        window.statusBarColor = Color.BLACK
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // API 33 added the typed getParcelable overload; older releases use the untyped get plus a
        // cast, which yields null when the extra is absent.
        val domainPodcast = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getParcelable("INTENT_DOMAIN_PODCAST", Podcast::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.get("INTENT_DOMAIN_PODCAST") as Podcast?
        }
        val episodeAdapter = EpisodeAdapter(this)
        recyclerView.adapter = episodeAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        lifecycleScope.launch {
            // Without a podcast extra nothing is observed, so the list stays empty and the
            // progress bar keeps its initial visibility.
            domainPodcast?.run {
                viewModel.loadEpisodes(domainPodcast.id).observe(this@CarModeEpisodeActivity) {
                    when (it.status) {
                        // Loading results that already carry rows are shown at once; an empty or
                        // null list in any state leaves the previous rows and the progress bar
                        // untouched.
                        Status.LOADING -> {
                            if (!it.data.isNullOrEmpty()) {
                                episodeAdapter.replaceEpisodes(it.data)
                                progressBar.visibility = View.GONE
                            }
                        }
                        Status.SUCCESS -> {
                            if (!it.data.isNullOrEmpty()) {
                                episodeAdapter.replaceEpisodes(it.data)
                                progressBar.visibility = View.GONE
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, and the event still falls through to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }
}
