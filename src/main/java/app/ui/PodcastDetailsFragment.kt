/*
 * Shows a podcast's HTML description in a TextView with tappable links, and a progress bar until
 * the description arrives. newInstance stores the podcast id in the arguments, and onCreateView
 * inflates the layout and keeps the two views. onViewCreated reads the id back, shows loading, and
 * observes observePodcast for the lifetime of the view. Each non-empty description is rendered
 * from HTML, linkified, has its original links restored, and is then shown.
 */
package app.ui

import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel
import core.R

class PodcastDetailsFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so fragments in the same activity share this view model.
     */
    private val viewModel
            by activityViewModels<PodcastDetailsFragmentViewModel>()

    private var mContent: TextView? = null
    private var mProgressBar: ProgressBar? = null

    companion object {
        fun newInstance(domainPodcastId: Long?): PodcastDetailsFragment {
            val bundle = Bundle().apply {
                // A null id is stored as 0, the same value onViewCreated falls back to when
                // arguments are missing.
                putLong("INTENT_DOMAIN_PODCAST_ID", domainPodcastId ?: 0)
            }
            return PodcastDetailsFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun showLoading() {
        mContent?.visibility = View.GONE
        mProgressBar?.visibility = View.VISIBLE
    }

    private fun showContent() {
        mContent?.visibility = View.VISIBLE
        mProgressBar?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_podcasts, container, false)
        .also {
            mContent = it.findViewById(R.id.podcast_details_content)
            mProgressBar = it.findViewById(R.id.progress_bar)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments this is 0, and 0 is passed to observePodcast like any other id.
        val domainPodcastId: Long = arguments?.getLong("INTENT_DOMAIN_PODCAST_ID") ?: 0
        showLoading()

        viewModel.observePodcast(domainPodcastId)
            .observe(viewLifecycleOwner) { domainPodcast ->
                if (domainPodcast != null && domainPodcast.description.length > 0) {
                    mContent?.apply {
                        text = HtmlCompat.fromHtml(
                            domainPodcast.description,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        // Makes taps on link spans open them. Without it the links are styled but
                        // do nothing.
                        movementMethod = LinkMovementMethod()
                        // This also turns plain web addresses, emails and phone numbers in the
                        // text into tappable links. It drops the links already there, so the
                        // HTML's own links are put back after it.
                        val html = text as Spannable
                        val anchors = html.getSpans(0, html.length, URLSpan::class.java).map { Triple(it, html.getSpanStart(it), html.getSpanEnd(it)) }
                        Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS);
                        // text is read again because Linkify may set new text on the view. The
                        // saved offsets still fit, since Linkify changes no characters.
                        anchors.forEach { (span, start, end) -> (text as Spannable).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    }
                    showContent()
                }
            }
    }
}
