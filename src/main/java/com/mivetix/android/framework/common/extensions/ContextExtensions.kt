package com.mivetix.android.framework.common.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.CalendarContract
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import androidx.core.content.FileProvider
import com.mivetix.android.framework.R
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The activity this context is or wraps; null for an application or service context.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Opens the link; a null or blank link does nothing, and a link no app can open is reported to
 * [onError] instead of throwing.
 */
fun UriHandler.safeOpenUri(uri: String?, onError: (Exception) -> Unit = {}) {
    if (uri.isNullOrBlank()) return
    try {
        openUri(uri)
    } catch (exception: IllegalArgumentException) {
        onError(exception)
    } catch (exception: ActivityNotFoundException) {
        onError(exception)
    }
}

/**
 * Shows the PDF in an app that reads PDFs, through the app's file provider
 * ("<package>.files"); without such an app a message says so.
 */
fun Context.openPdfFile(file: File) {
    val uri = FileProvider.getUriForFile(this, "$packageName$FILE_PROVIDER_SUFFIX", file)
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, PDF_MIME_TYPE)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addNewTaskFlagOutsideActivity(this)
    try {
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Toast.makeText(this, R.string.sq_no_pdf_reader, Toast.LENGTH_LONG).show()
    }
}

/**
 * Offers to send [url] with another app; [title] heads the chooser and, with [subtitle], is the
 * subject of the message.
 */
fun Context.share(title: String, subtitle: String, url: String) {
    val subject = listOf(title, subtitle).filter { it.isNotBlank() }.joinToString(" - ")
    val send = Intent(Intent.ACTION_SEND)
        .setType(TEXT_MIME_TYPE)
        .putExtra(Intent.EXTRA_TEXT, url)
        .apply { if (subject.isNotEmpty()) putExtra(Intent.EXTRA_SUBJECT, subject) }
    val chooser = Intent.createChooser(send, title.ifBlank { getString(R.string.sq_share) })
        .addNewTaskFlagOutsideActivity(this)
    startActivity(chooser)
}

/**
 * Opens the calendar app's form for a new event on [date]; an all-day event lasts that day. Does
 * nothing when there is no calendar app.
 */
fun Context.openCalendarCreationForm(eventTitle: String, date: Date, isAllDay: Boolean) {
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, eventTitle)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.time)
        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
        .apply { if (isAllDay) putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.time + TimeUnit.DAYS.toMillis(1)) }
        .addNewTaskFlagOutsideActivity(this)
    try {
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        // No calendar app: nothing to open.
    }
}

private fun Intent.addNewTaskFlagOutsideActivity(context: Context): Intent =
    if (context.findActivity() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else this

private const val FILE_PROVIDER_SUFFIX = ".files"
private const val PDF_MIME_TYPE = "application/pdf"
private const val TEXT_MIME_TYPE = "text/plain"
