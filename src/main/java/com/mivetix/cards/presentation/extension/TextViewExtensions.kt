/*
 * TextView helpers that run a callback for a single IME editor action and turn URL links into
 * spans that pass the URL to a callback.
 */
package com.mivetix.cards.presentation.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.doOnAction(action: Int, callback: () -> Boolean) {
    // Returning false for other actions leaves them to default handling.
    setOnEditorActionListener { _, actionId, _ -> if (actionId == action) callback.invoke() else false }
}

fun TextView.setClickableText(newText: CharSequence, onClick: (String) -> Unit) {
    val spannableStringBuilder = SpannableStringBuilder.valueOf(newText)
    val urlSpanList = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
    urlSpanList.forEach { urlSpan ->
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(urlSpan.url)
                cancelPendingInputEvents()
            }
        }, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Removing the URLSpan means a tap only calls onClick and does not also open the link.
        spannableStringBuilder.removeSpan(urlSpan)
    }
    text = spannableStringBuilder
    // ClickableSpan taps are delivered only with LinkMovementMethod set.
    movementMethod = LinkMovementMethod.getInstance()
}
