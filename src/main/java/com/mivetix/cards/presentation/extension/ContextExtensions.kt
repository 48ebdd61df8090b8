package com.mivetix.cards.presentation.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri

/**
 * The activity this context belongs to, unwrapping context wrappers; null when there is none.
 */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * True on large and extra-large screens (tablets).
 */
fun Context.isLargeScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * Opens the dialer on phoneNumber; onError runs when no app can place calls.
 */
fun Context.launchCallIntent(phoneNumber: String, onError: () -> Unit) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber.removeAllSpaces()}"))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        onError()
    }
}
