/*
 * Draws the card's three restriction switches (ATM withdrawals, terminal payments and internet
 * payments) as SQIconRows whose checked and loading states come from the optional restriction
 * item. Toggling a row goes through a small action object that calls the matching view model
 * handler. Only the card id reaches the view model; the row's new checked value is dropped.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.settings.CardSettingsRestrictionsItem
import com.mivetix.cards.presentation.ui.view.SQIconRow

@Composable
internal fun ColumnScope.SettingsScreenRestrictionRows(
    cardRestrictionData: CardSettingsRestrictionsItem?,
    viewModel: CardSettingsViewModel,
    card: CardItem,
) {
    // With cardRestrictionData null, each == true comparison yields false, so every switch renders
    // unchecked and not loading. A new AtmSwitchAction is built on every composition.
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = R.drawable.cards_icon_withdraw,
        title = stringResource(R.string.cards_settings_withdrawals_row_title),
        subtitle = stringResource(R.string.cards_settings_withdrawals_row_subtitle),
        isDividerVisible = true,
        isToggleEnabled = cardRestrictionData?.isATMEnabled == true,
        isLoading = cardRestrictionData?.isATMLoading == true,
        onToggleChange = AtmSwitchAction(
            viewModel = viewModel,
            card = card
        )
    )
    // Same pattern as the ATM row, but bound to the POS enabled and loading flags and to
    // onPosSwitched.
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = R.drawable.cards_icon_payments,
        title = stringResource(R.string.cards_settings_terminal_row_title),
        subtitle = stringResource(R.string.cards_settings_terminal_row_subtitle),
        isDividerVisible = true,
        isToggleEnabled = cardRestrictionData?.isPOSEnabled == true,
        isLoading = cardRestrictionData?.isPOSLoading == true,
        onToggleChange = PosSwitchAction(
            viewModel = viewModel,
            card = card
        )
    )
    // The last row passes no isDividerVisible, unlike the two above, so it takes whatever
    // SQIconRow uses when the argument is omitted.
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = R.drawable.cards_icon_internet,
        title = stringResource(R.string.cards_settings_internet_row_title),
        subtitle = stringResource(R.string.cards_settings_internet_row_subtitle),
        isToggleEnabled = cardRestrictionData?.isInternetEnabled == true,
        isLoading = cardRestrictionData?.isInternetLoading == true,
        onToggleChange = InternetSwitchAction(
            viewModel = viewModel,
            card = card
        )
    )
}
