/*
 * Shows HTML text in a TextView using a custom tag handler. When the text is null or blank, the
 * view is collapsed with GONE instead.
 */
package com.mivetix.android.extension

import android.text.Html
import android.view.View
import android.widget.TextView

import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        this.text = Html.fromHtml(text, null, ExtendedHtmlTagHandler())
        // Visibility is restored here because a reused view may have been hidden by an earlier
        // blank value.
        this.visibility = View.VISIBLE
    }
}
