/*
 * Click handler that puts the card number on the clipboard as plain text, then shows a toast
 * confirming the copy.
 */
package com.mivetix.cards.presentation.ui.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivetix.cards.presentation.ui.view.SQToast

private class CopyCardNumberAction(
    private val clipboard: ClipboardManager,
    private val cardNumberTextLabel: String,
    private val cardNumberData: String,
    private val context: Context,
    private val numberCopiedMessage: String,
) : () -> Unit {
    override fun invoke() {
        // Replaces the current primary clip; cardNumberTextLabel is only the clip's label, and
        // cardNumberData is the text that gets copied.
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                cardNumberTextLabel,
                cardNumberData,
            ),
        )
        SQToast.showMessage(context = context, message = numberCopiedMessage)
    }
}
