package com.mivetix.android.framework.common.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the suffix after a non-empty text, separated by a space ("100" becomes "100 CHF"), without
 * adding it to the field's value. A null or blank suffix shows the text unchanged.
 */
class SuffixTransformation(private val suffix: String?) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        if (suffix.isNullOrBlank() || text.isEmpty()) {
            return TransformedText(text, OffsetMapping.Identity)
        }
        val originalLength = text.length
        val transformed = AnnotatedString(text.text + " " + suffix)
        return TransformedText(
            transformed,
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = offset
                override fun transformedToOriginal(offset: Int): Int = offset.coerceAtMost(originalLength)
            },
        )
    }

    override fun equals(other: Any?): Boolean = other is SuffixTransformation && other.suffix == suffix

    override fun hashCode(): Int = suffix.hashCode()
}
