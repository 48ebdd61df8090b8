/*
 * Shows the rating dialog and, on OK, sends the user to the app's store page. It tries the store
 * app first, then the store's web page, and reports the failure when neither can be opened.
 */
package com.mivetix.android.framework.ratingPrompt.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.mivetix.android.framework.R
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel

/**
 * Asks in a dialog; on OK opens the app's page in the store app, or on the store's web site when no
 * store app is installed.
 */
class RatingPromptManager(
    private val bugReportViewModel: BugReportViewModel,
) : RatingPromptManagerInterface {

    override fun displayRatingPrompt(activity: AppCompatActivity) {
        // The cancel button has no listener, so it only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.sq_overall_rating)
            .setPositiveButton(android.R.string.ok) { _, _ -> openStore(activity) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun openStore(activity: AppCompatActivity) {
        val packageName = activity.packageName
        try {
            // A market: URI is handled only by an installed store app; when there is none,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (storeNotFound: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (browserNotFound: ActivityNotFoundException) {
                // With no browser either, the exception is handed to the bug report view model
                // rather than escaping the click handler.
                bugReportViewModel.sendCustomException(browserNotFound)
            }
        }
    }
}
