/*
 * Context helpers that start outside activities: the store page, the dialer, a custom tab, and a
 * chooser to view a file by URL or through the FileProvider. A missing handler is treated
 * differently in each. The store falls back to a web page. The dialer and custom tab report to a
 * callback. The two file openers let the exception propagate.
 */
package com.mivetix.onboarding.presentation.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.mivetix.onboarding.presentation.R
import java.io.File

fun Context.updateOnThePlayStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
    } catch (error: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=$packageName".toUri()
            )
        )
    }
}

internal fun Context.openDialerToCall(number: String, error: ((Exception) -> Unit)? = null) {
    try {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // Adds tel: only when missing, so "tel:123" and "123" both dial 123.
            this.data = "${if (number.startsWith("tel:")) number else "tel:$number"}".toUri()
        }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        error?.invoke(e)
    }
}

internal fun Context.navigateToWeb(url: String, onError: (ActivityNotFoundException) -> Unit) {
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(ContextCompat.getColor(this, R.color.mivetix_primary))
        .setNavigationBarColor(ContextCompat.getColor(this, R.color.mivetix_primary))
        .build()
    val customTabsIntent = CustomTabsIntent.Builder()
        .setUrlBarHidingEnabled(true)
        .setShowTitle(true)
        .setDefaultColorSchemeParams(colorSchemeParams)
        .build()

    try {
        customTabsIntent.launchUrl(this, url.toUri())
    } catch (e: ActivityNotFoundException) {
        onError(e)
    }
}

internal fun Context.openFileFromUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(url.toUri(), getMimeType(url))
    val newIntent = Intent.createChooser(intent, getString(R.string.onboarding_open_file))
    // NEW_TASK lets the chooser start from a context that is not an activity.
    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(newIntent)
}

private fun getMimeType(url: String): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)
    // Null when the URL has no known extension, so the intent carries no type.
    return extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}

internal fun Context.openFile(file: File, title: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = FileProvider.getUriForFile(
        this,
        this.applicationContext.packageName + ".onboarding-provider",
        file
    )
    // Gives the chosen viewer temporary read access to the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, title))
}
