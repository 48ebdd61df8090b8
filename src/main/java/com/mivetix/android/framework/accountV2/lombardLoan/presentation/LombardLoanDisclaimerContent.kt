/*
 * Picks how to handle each disclaimer item by its type. In-app items are drawn through
 * InAppDisclaimer with a baseline top padding, the view model and the dismiss callback. Browser
 * items pass their absolute URL to goToBrowser. Any other item type shows nothing.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerItem
import com.mivetix.android.framework.common.ui.SQTheme

internal class LombardLoanDisclaimerContent(
    private val lombardLoanDisclaimerViewModel: LombardLoanDisclaimerViewModel,
    private val onDismiss: () -> Unit,
    private val goToBrowser: (String) -> Unit,
) {

    // In-app disclaimers are rendered here, browser disclaimers are opened externally
    @Composable
    fun ColumnScope.invoke(disclaimer: LombardLoanDisclaimerItem) {
        if (disclaimer is LombardLoanDisclaimerItem.InApp) {
            InAppDisclaimer(
                Modifier.padding(top = SQTheme.spacings.baseline),
                lombardLoanDisclaimerViewModel,
                disclaimer,
                onDismiss,
            )
        } else if (disclaimer is LombardLoanDisclaimerItem.Browser) {
            // Keyed on the disclaimer, so the browser opens once per item and not on each
            // recomposition. A different item restarts the effect and opens its URL again.
            LaunchedEffect(disclaimer) {
                goToBrowser(disclaimer.getAbsoluteUrl())
            }
        }
    }
}
