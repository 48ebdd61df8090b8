/*
 * Renders the account IBAN as caption-style text, with IbanFormatter building the string from the
 * IBAN and the account's client value.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewItem
import com.mivetix.android.framework.common.ui.SQTheme

internal class IbanCaption(
    private val ibanFormatter: IbanFormatter,
    private val accountOverview: AccountOverviewItem
) {

    /**
     * The RowScope argument only lets this be passed where row-scoped content is expected; the
     * text does not use it.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = ibanFormatter.format(accountOverview.iban, accountOverview.client),
            style = SQTheme.typography.captionRegular
        )
    }

}
