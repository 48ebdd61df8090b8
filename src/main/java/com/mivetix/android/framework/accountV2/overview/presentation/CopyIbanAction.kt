/*
 * Copies the account's IBAN to the clipboard when invoked, wrapped as an AnnotatedString with no
 * styling.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewItem

internal class CopyIbanAction(
    private val clipboardManager: ClipboardManager,
    private val accountOverview: AccountOverviewItem
) : () -> Unit {

    override fun invoke() {
        // Copies the raw value, not the IbanFormatter output that IbanCaption shows.
        clipboardManager.setText(AnnotatedString(accountOverview.iban))
    }

}
