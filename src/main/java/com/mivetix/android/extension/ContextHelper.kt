/*
 * Opens a URL in a Custom Tab tinted with the app's primary colour, with the page title shown and
 * the URL bar hidden on scroll. Java callers see these functions on a class named ContextHelper.
 */
@file:JvmName("ContextHelper")

package com.mivetix.android.extension

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.mivetix.android.R

fun Context.displayCustomTabs(url: String) {
    CustomTabsIntent.Builder()
            .enableUrlBarHiding()
            .setShowTitle(true)
            .setToolbarColor(ContextCompat.getColor(this, R.color.sq_primary))
            .build()
            .launchUrl(this, Uri.parse(url))
}
