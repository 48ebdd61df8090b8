/*
 * Renders a trading confirmation from one TradingConfirmationItem as four stacked sections, in the
 * fixed order message with validity, warnings, buying power changes and disclaimers. The content
 * is a lambda with a ColumnScope receiver, so callers invoke it inside a Column, whose vertical
 * layout does the stacking. Each section gets full width plus baseline top and horizontal padding,
 * which spaces the sections apart and indents them from the edges.
 */
package com.mivetix.android.framework.trading.confirmation.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.confirmation.presentation.model.TradingConfirmationItem

// Content of a trading confirmation: message, warnings, buying power changes and disclaimers
internal object ComposableSingletons {
    /**
     * Kept as a val in an object so every call site shares one lambda instance; a caller writes
     * Column { TradingConfirmationSections(item) }.
     */
    val TradingConfirmationSections: @Composable ColumnScope.(TradingConfirmationItem) -> Unit = { confirmation ->
        TradingConfirmationMessage(
            message = confirmation.message,
            validity = confirmation.validity,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
        )

        TradingConfirmationWarnings(
            warnings = confirmation.warnings,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
        )

        BuyingPowerChanges(
            buyingPowerChanges = confirmation.buyingPowerChanges,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
        )

        TradingConfirmationDisclaimers(
            disclaimers = confirmation.disclaimers,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
        )
    }
}
