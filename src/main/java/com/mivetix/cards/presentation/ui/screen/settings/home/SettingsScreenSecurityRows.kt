/*
 * Builds the card's security section as a column of optional rows, each shown only when the card
 * has the matching feature: PIN change, monthly limit, lock, replacement and, for debit cards,
 * subscription management. Navigation rows pass their clicks straight to the caller's callbacks.
 * The lock row instead works through two caller-owned MutableState flags. One flag opens
 * LockCardInfoDialog; the other records that a lock request was sent from here, so the row's
 * spinner follows the view model's lock status.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.dialog.LockCardInfoDialog
import com.mivetix.cards.presentation.ui.view.SQIconRow

@Composable
internal fun ColumnScope.SettingsScreenSecurityRows(
    card: CardItem,
    onChangePin: () -> Unit,
    onMonthlyLimit: () -> Unit,
    lockCardUIStatus: Resource<Unit>?,
    isLockCardDialogDisplayedState: MutableState<Boolean>,
    onCardReplacement: () -> Unit,
    onManageSubscription: () -> Unit,
    lockCardRequestState: MutableState<Boolean>,
    viewModel: CardSettingsViewModel,
) {
    // A divider is drawn only when the monthly limit or lock row comes next. The row is disabled
    // while a PIN change operation is pending.
    if (card.hasChangePinCodeFeature) {
        SQIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconDrawableRes = R.drawable.cards_icon_change_pin,
            title = stringResource(R.string.cards_security_pin_row_title),
            subtitle = stringResource(R.string.cards_security_pin_row_subtitle),
            iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
            isDividerVisible =
                card.hasMonthlyLimitFeature || card.hasLockUnlockFeature,
            isEnabled =
                !card.hasPendingChangePinCodeOperation,
            onClick = onChangePin
        )
    }

    // Its divider depends only on whether the lock row comes next.
    if (card.hasMonthlyLimitFeature) {
        SQIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconDrawableRes = R.drawable.cards_icon_limit,
            title =
                stringResource(R.string.cards_security_limit_row_title),
            subtitle =
                stringResource(R.string.cards_security_limit_row_subtitle),
            iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
            isDividerVisible =
                card.hasLockUnlockFeature,
            onClick = onMonthlyLimit
        )
    }

    if (card.hasLockUnlockFeature) {
        // Loading needs both conditions. A Loading lockCardUIStatus with lockCardRequestState
        // false leaves the spinner off, and a true flag with any other status does too.
        SQIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconDrawableRes = R.drawable.cards_icon_lock,
            title =
                stringResource(R.string.cards_lock_card),
            subtitle =
                stringResource(R.string.cards_security_lock_row_subtitle),

            iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,

            isDividerVisible = card.isDebit,

            isLoading = lockCardRequestState.value && lockCardUIStatus is Resource.Loading,
            // The row only opens the info dialog; locking happens from the dialog
            onClick = remember(isLockCardDialogDisplayedState) {
                { isLockCardDialogDisplayedState.value = true }
            }
        )
        // The dialog is drawn while the flag is true. Its three lambdas are, in order: close and
        // lock, close only, and close then go to replacement.
        if (isLockCardDialogDisplayedState.value) {
            LockCardInfoDialog(
                card,
                {
                    // The dialog is closed and the request flag set before lockCard is called, so
                    // the row's spinner condition is already armed when the status turns to
                    // Loading.
                    isLockCardDialogDisplayedState.value = false
                    lockCardRequestState.value = true
                    viewModel.lockCard(card.id)
                },
                remember(isLockCardDialogDisplayedState) {
                    { isLockCardDialogDisplayedState.value = false }
                },
                remember(isLockCardDialogDisplayedState, onCardReplacement) {
                    {
                        // Clearing the flag before calling onCardReplacement stops the dialog from
                        // being drawn on the next composition.
                        isLockCardDialogDisplayedState.value = false
                        onCardReplacement()
                    }
                }
            )
        }
    }

    // Disabled once a replacement request exists. isLoading is fixed to false, so this row never
    // shows a spinner.
    if (card.hasCardReplacementFeature) {
        SQIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconDrawableRes = R.drawable.cards_icon_flip,
            title = stringResource(R.string.cards_security_card_replacement_row_title),
            subtitle = stringResource(R.string.cards_security_card_replacement_row_subtitle),
            iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
            isDividerVisible = card.isDebit,
            isEnabled =
                !card.hasCreatedReplacementCardRequest,
            isLoading = false,
            onClick = onCardReplacement
        )
    }
    // Only debit cards get this final row. That is why the lock and replacement rows show a
    // divider exactly when isDebit is true.
    if (card.isDebit) {
        SQIconRow(
            modifier = Modifier.fillMaxWidth(),
            iconDrawableRes = R.drawable.cards_icon_manage_subscription,
            title = stringResource(R.string.cards_security_manage_subscription_row_title),
            subtitle = stringResource(R.string.cards_security_manage_subscription_row_subtitle),
            iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
            isDividerVisible = false,
            isLoading = false,
            onClick = onManageSubscription
        )
    }
}
