/*
 * Inserts a slash after the month digits for display only. The field's value keeps just the
 * digits, and the offset mapping keeps the cursor in step between the two texts.
 */
package com.mivetix.cards.presentation.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed expiry digits as MM/YY: "1229" is displayed "12/29".
 */
class CardExpirationDateTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        // Up to two digits show unchanged, so no slash appears while the month is typed: "1" shows
        // "1", "12" shows "12", and "122" shows "12/2".
        val formatted = if (digits.length > MONTH_LENGTH) {
            digits.substring(0, MONTH_LENGTH) + SEPARATOR + digits.substring(MONTH_LENGTH)
        } else {
            digits
        }
        val offsetMapping = object : OffsetMapping {
            // Offsets past the month move one place right for the slash: offset 3 in "122" becomes
            // 4 in "12/2".
            override fun originalToTransformed(offset: Int): Int =
                if (offset > MONTH_LENGTH) offset + 1 else offset

            // Drops the slash again: offset 4 in "12/2" gives 3. coerceAtMost keeps the result
            // within the digit count.
            override fun transformedToOriginal(offset: Int): Int =
                if (offset > MONTH_LENGTH) (offset - 1).coerceAtMost(digits.length) else offset
        }
        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }

    private companion object {
        const val MONTH_LENGTH = 2
        const val SEPARATOR = "/"
    }
}
