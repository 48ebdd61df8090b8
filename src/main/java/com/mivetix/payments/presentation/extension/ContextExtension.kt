package com.mivetix.payments.presentation.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens the URL in the browser, or in the app registered for it.
 */
internal fun Context.openBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Lets the user pick an app to view the file, shared through the payments FileProvider.
 */
internal fun Context.openFile(file: File, title: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = FileProvider.getUriForFile(this, applicationContext.packageName + FILE_PROVIDER_SUFFIX, file)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, title))
}

internal const val FILE_PROVIDER_SUFFIX = ".payments-provider"
