/*
 * Shows a podcast's episodes and opens the player for the one tapped, possibly after a full-screen
 * interstitial. The podcast comes from the arguments set by newInstance. Its episodes come as
 * LiveData from an activity-scoped view model, and each resource status switches between the list,
 * a spinner, an error and an empty view. Player state marks the playing podcast episode in the
 * adapter. The interstitial and its loading flag sit in the companion, so every instance shares
 * them: onResume starts a load, the load callback stores the ad, and onEpisodeSelected consumes
 * it.
 */
package app.episodes.ui

import app.ads.InterstitialAds
import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment as BaseEpisodeListFragment
import callbacks.EpisodeListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calteto.core.domain.Episode
import com.calteto.core.domain.Podcast
import com.calteto.core.domain.Status
import com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel
import kotlinx.coroutines.launch
import nativeads.NativeAdConfiguration
import nativeads.NativeAdPlacement
import media.PlayerType
import app.IdRes
import app.LayoutRes
import app.settings.AutoPermissionChecker
import app.settings.IntentFactory

class EpisodeListFragment : BaseEpisodeListFragment(), EpisodeListener {

	private var recyclerView: RecyclerView? = null
	private var adapter: EpisodeAdapter? = null
	private var progressBar: ProgressBar? = null
	private var errorView: TextView? = null
	private var emptyView: TextView? = null
	/**
	 * Holds the tapped episode between the tap and the ad callback that opens it.
	 */
	private var selectedEpisode: Episode? = null
	/**
	 * Scoped to the activity, so other fragments of the same activity get the same instance.
	 */
	private val viewModel: EpisodeListFragmentViewModel by activityViewModels()

	override fun onEpisodeSelected(episode: Episode) {
		selectedEpisode = episode
		// With a loaded ad, the episode opens from the callback once the ad is dismissed or fails
		// to show; both drop the ad.
		interstitialAd?.let {
			InterstitialAds.incrementImpressionCount(requireContext(), "INTERSTITIAL_EPISODE_LIST")
			it.setFullScreenContentCallback(object : FullScreenContentCallback() {
				override fun onAdDismissedFullScreenContent() {
					interstitialAd = null
					openEpisode()
				}

				override fun onAdFailedToShowFullScreenContent(adError: AdError) {
					interstitialAd = null
					openEpisode()
				}
			})
			it.show(requireActivity())
		} ?: run {
			// With no ad ready, the count is raised only when the helper reports no interstitial
			// is due; either way the episode opens at once.
			if (!InterstitialAds.shouldShowInterstitial(requireContext(), "INTERSTITIAL_EPISODE_LIST")) {
				InterstitialAds.incrementImpressionCount(requireContext(), "INTERSTITIAL_EPISODE_LIST")
			}
			openEpisode()
		}
	}

	private fun openEpisode() {
		// Does nothing when no episode has been selected.
		selectedEpisode?.let {
			Analytics.trackEpisodeOpened(it.title, it.podcast.collectionName, "podcast_details_list")
			startActivity(IntentFactory.createPodcastPlayerIntent(requireContext(), it))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(LayoutRes.fragmentEpisodeList, container, false)
		recyclerView = view.findViewById(IdRes.recyclerView)
		progressBar = view.findViewById(IdRes.progressBar)
		errorView = view.findViewById(IdRes.errorView)
		emptyView = view.findViewById(IdRes.emptyView)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapter = EpisodeAdapter(requireContext(), this, NativeAdConfiguration(NativeAdPlacement.EXTENDED, "NATIVE_EPISODE_LIST"))

		recyclerView?.let {
			it.layoutManager = LinearLayoutManager(requireContext())
			it.setHasFixedSize(true)
			it.addItemDecoration(AutoPermissionChecker.createItemDecoration(requireContext()))
			it.adapter = adapter
		}

		// From API 33 the typed getParcelable overload is used; older versions need the deprecated
		// untyped one.
		val podcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			arguments?.getParcelable(INTENT_DOMAIN_PODCAST, Podcast::class.java)
		} else {
			@Suppress("DEPRECATION")
			arguments?.getParcelable<Podcast>(INTENT_DOMAIN_PODCAST)
		}

		showLoading()

		// If the arguments hold no podcast, nothing is observed and the spinner from showLoading
		// stays.
		lifecycleScope.launch {
			podcast?.let {
				viewModel.loadEpisodes(it.id).observe(viewLifecycleOwner, { resource ->
					when (resource.status) {
						Status.LOADING -> {
							// While loading, cached items already present replace the spinner;
							// with none, the spinner stays.
							if (!resource.data.isNullOrEmpty()) {
								hideAll()
								adapter?.setItems(resource.data)
							}
						}
						Status.SUCCESS -> {
							if (!resource.data.isNullOrEmpty()) {
								hideAll()
								adapter?.setItems(resource.data)
							} else {
								hideAll()
								emptyView?.visibility = View.VISIBLE
							}
						}
						Status.ERROR -> {
							adapter?.let { episodeAdapter ->
								if (episodeAdapter.getItems().size == 0) {
									showError()
								}
							}
						}
						else -> {}
					}
				})
			}
		}

		viewModel.getPlayerState().observe(viewLifecycleOwner, {
			when(PlayerType.valueOf(it.type)) {
				PlayerType.PODCAST -> adapter?.setActiveEpisode(it.id)
				else -> {}
			}
		})
	}

	private fun showError() {
		progressBar?.visibility = View.GONE
		errorView?.visibility = View.VISIBLE
		emptyView?.visibility = View.VISIBLE
	}

	private fun showLoading() {
		progressBar?.visibility = View.VISIBLE
		errorView?.visibility = View.GONE
		emptyView?.visibility = View.GONE
	}

	private fun hideAll() {
		progressBar?.visibility = View.GONE
		errorView?.visibility = View.GONE
		emptyView?.visibility = View.GONE
	}

	/**
	 * Clears the ad shared through the companion, so it is dropped for every instance, not just
	 * this one.
	 */
	override fun onDestroy() {
		interstitialAd = null
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()

		// Load interstitial
		if (!adShown && interstitialAd == null && InterstitialAds.shouldShowInterstitial(requireContext(), "INTERSTITIAL_EPISODE_LIST")) {
			adShown = true
			InterstitialAds.loadInterstitialAd(requireContext(), "INTERSTITIAL_EPISODE_LIST", createInterstitialCallback())
		}

		// Load native
		adapter?.loadAds()
	}

	companion object {
		private const val INTENT_DOMAIN_PODCAST = "INTENT_DOMAIN_PODCAST"
		/**
		 * Companion fields are shared by every instance of the fragment.
		 */
		private var adShown = false
		private var interstitialAd: InterstitialAd? = null

		fun newInstance(podcast: Podcast?): EpisodeListFragment {
			val args = Bundle()
			args.putParcelable(INTENT_DOMAIN_PODCAST, podcast)
			val fragment = EpisodeListFragment()
			fragment.arguments = args
			return fragment
		}

		/**
		 * On success the ad is stored for onEpisodeSelected; either outcome clears adShown so
		 * onResume may load again.
		 */
		fun createInterstitialCallback(): InterstitialAdLoadCallback {
			return object : InterstitialAdLoadCallback() {
				override fun onAdLoaded(interstitialAd: InterstitialAd) {
					this@Companion.interstitialAd = interstitialAd
					adShown = false
				}

				override fun onAdFailedToLoad(adError: LoadAdError) {
					interstitialAd = null
					adShown = false
				}
			}
		}
	}
}
