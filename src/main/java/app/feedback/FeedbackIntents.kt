/*
 * Builds an ACTION_SENDTO intent on a bare mailto: address, so mail apps handle it, with the
 * subject taken from feedbackSubject.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.StringRes

object FeedbackIntents {

    /**
     * An e-mail to write the app's makers, its subject naming the app.
     */
    fun createFeedbackIntent(context: Context): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(StringRes.feedbackSubject))
}
