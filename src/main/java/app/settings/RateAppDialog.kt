/*
 * Decides on each app open whether to ask the user for a rating, and shows the dialog when it is
 * due. maybeShowRatingDialog counts opens in its own preferences file and checks the count against
 * one of two intervals set in resources, depending on whether the user declined before. The same
 * Editor is passed to the dialog callbacks, so the counter reset queued before showing is written
 * along with whatever the user picks. Once the rate flag is set, the dialog is never offered
 * again.
 */
package app.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.LayoutInflater
import android.widget.RatingBar

import androidx.appcompat.app.AlertDialog

import app.core.R
import app.feedback.FeedbackIntents

object RateAppDialog {

    private const val APPLICATION_RATING = "APPLICATION_RATING"
    private const val TRACK_APPLICATION_OPEN = "TRACK_APPLICATION_OPEN"
    private const val TRACK_RATE_APPLICATION = "TRACK_RATE_APPLICATION"
    private const val TRACK_DONT_SHOW_AGAIN = "TRACK_DONT_SHOW_AGAIN"

    /**
     * The dialog is built and shown before the rating bar is wired up, because the rating listener
     * needs the shown AlertDialog in order to dismiss it.
     */
    private fun showRatingDialog(context: Context, editor: SharedPreferences.Editor): AlertDialog {
        val contentView = LayoutInflater.from(context).inflate(R.layout.rate_dialog, null)
        val ratingDialog = AlertDialog.Builder(context)
                .setView(contentView)
                .setPositiveButton(R.string.rate_now) { dialog, which -> onRateClicked(editor, context, dialog, which) }
                .setNegativeButton(R.string.never_show_again) { dialog, which -> onDontShowAgainClicked(editor, dialog, which) }
                .setNeutralButton(R.string.rate_later) { dialog, which -> onLaterClicked(dialog, which) }
                .show()
        val ratingBar = contentView.findViewById<RatingBar>(R.id.rating_bar)
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { bar, rating, fromUser ->
            onRatingChanged(editor, context, ratingDialog, bar, rating, fromUser)
        }
        return ratingDialog
    }

    private fun onRateClicked(
            editor: SharedPreferences.Editor?,
            context: Context,
            dialog: DialogInterface,
            which: Int
    ) {
        // Marks the app as rated before trying the store, so the dialog is not offered again even
        // when no app can open the store link.
        editor?.putBoolean(TRACK_RATE_APPLICATION, true)?.apply()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (store.resolveActivity(context.packageManager) != null) context.startActivity(store)
        dialog.dismiss()
    }

    private fun onDontShowAgainClicked(editor: SharedPreferences.Editor?, dialog: DialogInterface, which: Int) {
        editor?.putBoolean(TRACK_DONT_SHOW_AGAIN, true)?.apply()
        dialog.dismiss()
    }

    private fun onRatingChanged(
            editor: SharedPreferences.Editor?,
            context: Context,
            ratingDialog: AlertDialog,
            bar: RatingBar,
            rating: Float,
            fromUser: Boolean
    ) {
        // Ratings of 3 and above go to the store; lower ones set the don't-show-again flag and
        // open the feedback intent, so a rating of 2.5 leads to feedback.
        if (rating >= 3) {
            editor?.putBoolean(TRACK_RATE_APPLICATION, true)?.apply()
            val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            // Like the feedback intent, the store opens only if an app can show it.
            if (store.resolveActivity(context.packageManager) != null) context.startActivity(store)
        } else {
            editor?.putBoolean(TRACK_DONT_SHOW_AGAIN, true)?.apply()
            val intent = FeedbackIntents.createFeedbackIntent(context)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
        ratingDialog.dismiss()
    }

    fun maybeShowRatingDialog(context: Context): AlertDialog? {
        val prefs = context.getSharedPreferences(APPLICATION_RATING, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // The open count is incremented and saved on every call, before any of the checks below.
        val trackApplicationOpenCount = prefs.getLong(TRACK_APPLICATION_OPEN, 0) + 1
        editor.putLong(TRACK_APPLICATION_OPEN, trackApplicationOpenCount).apply()
        if (prefs.getBoolean(TRACK_RATE_APPLICATION, false)) {
            return null
        } else if (prefs.getBoolean(TRACK_DONT_SHOW_AGAIN, false)) {
            // After a decline, the dialog comes back only when the count is a multiple of
            // rate_open_count_again; with a value of 10 that means opens 10, 20 and so on.
            if (trackApplicationOpenCount % Integer.parseInt(context.getString(R.string.rate_open_count_again)) == 0L) {
                // The flag is cleared with commit() before showing, so later opens use the normal
                // interval even if the dialog closes without a choice; if the commit fails, no
                // dialog is shown.
                if (editor.putBoolean(TRACK_DONT_SHOW_AGAIN, false).commit()) {
                    // Saved together with the choice made in the dialog
                    editor.putLong(TRACK_APPLICATION_OPEN, 0)
                    return showRatingDialog(context, editor)
                }
            }
        } else {
            if (trackApplicationOpenCount % Integer.parseInt(context.getString(R.string.rate_open_count)) == 0L) {
                // Saved together with the choice made in the dialog
                editor.putLong(TRACK_APPLICATION_OPEN, 0)
                return showRatingDialog(context, editor)
            }
        }
        return null
    }

    private fun onLaterClicked(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }

}
