package com.mivetix.android.framework.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Lays out the HTML tags that android.text.Html does not know: tables and ordered lists start on
 * their own line, and table cells are separated by a space.
 */
class ExtendedHtmlTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "ol", "table", "tr" -> ensureLineBreak(output)
            "td", "th" -> if (!opening && output.isNotEmpty() && output.last() != ' ') output.append(' ')
        }
    }

    private fun ensureLineBreak(output: Editable) {
        if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
    }
}
