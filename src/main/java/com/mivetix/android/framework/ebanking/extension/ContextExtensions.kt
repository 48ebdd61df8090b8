package com.mivetix.android.framework.ebanking.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mivetix.android.framework.extension.logException

/**
 * Opens [link] in a browser app, so that a link this app also handles does not come back to it.
 * Without a browser the link is logged and otherwise ignored.
 */
fun Context.openLinkInBrowser(link: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .addCategory(Intent.CATEGORY_BROWSABLE)
    intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        exception.logException()
    }
}
