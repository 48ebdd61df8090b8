/*
 * Click handler that copies the expiry value to the clipboard as plain text, then confirms with a
 * toast holding expirationDateCopiedMessage.
 */
package com.mivetix.cards.presentation.ui.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivetix.cards.presentation.ui.view.SQToast

private class CopyExpiryAction(
    private val clipboard: ClipboardManager,
    private val cardExpiryTextLabel: String,
    private val cardExpiryData: String,
    private val context: Context,
    private val expirationDateCopiedMessage: String,
) : () -> Unit {
    override fun invoke() {
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                cardExpiryTextLabel,
                cardExpiryData,
            ),
        )
        // Runs after setPrimaryClip, so the toast appears only once the copy call has returned
        // without throwing.
        SQToast.showMessage(context = context, message = expirationDateCopiedMessage)
    }
}
