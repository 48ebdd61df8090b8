/*
 * Renders the horizontally scrolling row of action buttons for an opened card and reacts to the
 * lock and unlock results that OpenCardViewModel exposes as state flows. The public composable
 * collects both flows. When a request succeeds, it asks the caller to refresh card info and shows
 * a toast; once a result settles, it calls clearLockUnlockStates. Details, top up and settings
 * taps go straight out through onAction. The lock button only opens a confirmation dialog, and the
 * dialog's confirm callback is what calls lockCard or unLockCard. Each private button composable
 * returns early when the card lacks its feature, so unsupported actions take no slot in the row.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.dialog.LockCardInfoDialog
import com.mivetix.cards.presentation.ui.dialog.UnlockCardInfoDialog
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.CardDetailsState.LOADING
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.CardDetailsState.SHOWN
import com.mivetix.cards.presentation.ui.view.SQRoundedIconButton
import com.mivetix.cards.presentation.ui.view.ToastMessage
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel

/**
 * Passed positionally, right after textStyle, to every SQRoundedIconButton in this row.
 */
private const val TEXT_MAX_LINE = 3

/**
 * cardItem decides which buttons appear and whether they are enabled. A null state falls into the
 * same branches as a hidden details state.
 */
@Composable
fun CardActionButtonSubScreen(
    modifier: Modifier = Modifier,
    model: OpenCardViewModel = koinViewModel(),
    cardItem: CardItem,
    state: CardDetailsState?,
    onAction: (CardCarouselActionUi) -> Unit,
) {
    val lockedData by model.cardLockedDataUI.collectAsState()
    val unlockedData by model.cardUnLockedDataUI.collectAsState()

    var isLockCardDialogDisplayed by remember { mutableStateOf(false) }
    var isUnlockCardDialogDisplayed by remember { mutableStateOf(false) }

    // This runs in the composition body, not inside an effect. While the flow still holds a
    // Success, every recomposition calls onAction and shows the toast again, until
    // clearLockUnlockStates replaces that value.
    if (lockedData != null) {
        when (lockedData) {
            is Resource.Loading -> { }
            is Resource.Success -> {
                onAction(CardCarouselActionUi.UPDATE_CARDS_INFO)
                ToastMessage(
                    messageId = R.string.cards_security_your_card_is_now_locked_message,
                    type = SQToastType.SUCCESS
                )
            }

            is Resource.Error -> {
                ToastMessage(
                    messageId = R.string.cards_security_lock_card_error_message,
                    type = SQToastType.ERROR
                )
            }
            else -> {}
        }
        // Loading is left in place so LockUnlockButton can keep its pending text and disabled
        // state. Success, Error or any other settled value is cleared.
        if (lockedData !is Resource.Loading) {
            model.clearLockUnlockStates()
        }
    }

    // Same handling as the lock result above, using the unlock messages.
    if (unlockedData != null) {
        when (unlockedData) {
            is Resource.Loading -> { }
            is Resource.Success -> {
                onAction(CardCarouselActionUi.UPDATE_CARDS_INFO)
                ToastMessage(
                    messageId = R.string.cards_security_your_card_is_now_unlocked_message,
                    type = SQToastType.SUCCESS
                )
            }

            is Resource.Error -> {
                ToastMessage(
                    messageId = R.string.cards_security_unlock_card_error_message,
                    type = SQToastType.ERROR
                )
            }
            else -> {}
        }
        if (unlockedData !is Resource.Loading) {
            model.clearLockUnlockStates()
        }
    }

    // horizontalScroll lets the row scroll once the visible buttons plus the 42dp side padding
    // exceed the width. SpaceEvenly spreads them out when they fit.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 42.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        CardDetailsFeaturesButton(cardItem = cardItem, state = state) {
            onAction(CardCarouselActionUi.SHOW_CARD_DETAILS)
        }
        TopUpButton(cardItem = cardItem) {
            onAction(CardCarouselActionUi.TOP_UP)
        }
        // A pending request of either kind marks the button as loading. For example, a lock still
        // in flight also blocks starting an unlock.
        LockUnlockButton(
            cardItem = cardItem,
            isLoading = lockedData is Resource.Loading || unlockedData is Resource.Loading
        ) {
            // The dialog is chosen from the card's current locked flag: a locked card gets the
            // unlock confirmation and any other card gets the lock one.
            if (cardItem.isLocked) isUnlockCardDialogDisplayed = true
            else isLockCardDialogDisplayed = true
        }
        SettingsButton(cardItem = cardItem) {
            onAction.invoke(CardCarouselActionUi.NAV_CARD_SETTING)
        }
    }

    // Confirming starts the request and closes the dialog at once. The outcome comes back later
    // through lockedData above. Choosing a replacement order closes the dialog before navigating.
    if (isLockCardDialogDisplayed) {
        LockCardInfoDialog(cardItem = cardItem,
            onLock = {
                model.lockCard(cardId = cardItem.id)
                isLockCardDialogDisplayed = false
            },
            onDismiss = {
                isLockCardDialogDisplayed = false
            },
            onOrderCardReplacement = {
                isLockCardDialogDisplayed = false
                onAction(CardCarouselActionUi.NAV_CARD_REPLACEMENT)
            }
        )
    }

    // Unlike the lock dialog, this one receives no cardItem and offers no replacement path.
    if (isUnlockCardDialogDisplayed) {
        UnlockCardInfoDialog(
            onUnlock = {
                model.unLockCard(cardId = cardItem.id)
                isUnlockCardDialogDisplayed = false
            },
            onDismiss = {
                isUnlockCardDialogDisplayed = false
            })
    }
}

@Composable
private fun CardDetailsFeaturesButton(
    modifier: Modifier = Modifier,
    cardItem: CardItem,
    state: CardDetailsState?,
    onClick: () -> Unit
) {
    // The early return happens before any layout is emitted, so the row gets no empty slot for
    // this action.
    if (!cardItem.hasCardDetailsFeature) return

    // While details are shown, the crossed-out eye is used, because a tap here hides them.
    val iconId = if (state == SHOWN) R.drawable.cards_ic_visibility_off
    else R.drawable.cards_ic_visibility_on
    // LOADING also drives the button's loading flag below. Any state other than SHOWN or LOADING,
    // including null, shows the reveal label.
    val actionText = when (state) {
        SHOWN -> stringResource(R.string.cards_carousel_action_card_detail_hidden_text_button)
        LOADING -> stringResource(R.string.cards_loading)
        else -> stringResource(R.string.cards_carousel_action_card_detail_text_button)
    }

    // The two positional arguments after textStyle are the shared line limit and 48.dp. The button
    // is disabled when the card is locked or a replacement is pending.
    SQRoundedIconButton(modifier = modifier.padding(horizontal = 8.dp),
        actionText,
        iconId,
        textStyle = SQTheme.typography.footnoteMedium,
        TEXT_MAX_LINE,
        48.dp,
        isEnable = !cardItem.isLocked && !cardItem.hasPendingReplacementCardOperation,
        isLoading = state == LOADING,
        onClick = onClick)
}

@Composable
private fun TopUpButton(
    modifier: Modifier = Modifier,
    cardItem: CardItem,
    onClick: () -> Unit
) {
    // Top up never shows loading and uses the same enable rule as the details button.
    if (!cardItem.hasTopUpFeature) return

    val iconId = R.drawable.cards_ic_add
    val actionText = stringResource(R.string.cards_carousel_action_top_up_text_button)

    SQRoundedIconButton(modifier = modifier.padding(
        start = 8.dp,
        top = 0.dp,
        end = 8.dp,
        bottom = 0.dp
    ),
        actionText,
        iconId,
        textStyle = SQTheme.typography.footnoteMedium,
        TEXT_MAX_LINE,
        48.dp,
        isEnable = !cardItem.isLocked && !cardItem.hasPendingReplacementCardOperation,
        isLoading = false,
        onClick = onClick)
}

@Composable
private fun SettingsButton(
    modifier: Modifier = Modifier, cardItem: CardItem, onClick: () -> Unit
) {
    // Settings follows the same locked and pending replacement enable rule as the other feature
    // buttons.
    if (!cardItem.hasSettingFeature) return

    val iconId = R.drawable.cards_ic_settings
    val actionText = stringResource(R.string.cards_carousel_action_settings_text_button)

    SQRoundedIconButton(modifier = modifier.padding(
        start = 8.dp,
        top = 0.dp,
        end = 8.dp,
        bottom = 0.dp
    ),
        actionText,
        iconId,
        textStyle = SQTheme.typography.footnoteMedium,
        TEXT_MAX_LINE,
        48.dp,
        isEnable = !cardItem.isLocked && !cardItem.hasPendingReplacementCardOperation,
        isLoading = false,
        onClick = onClick)
}

@Composable
private fun LockUnlockButton(
    modifier: Modifier = Modifier, cardItem: CardItem, isLoading: Boolean, onClick: () -> Unit
) {
    if (!cardItem.hasLockUnlockFeature) return

    // A locked card does not disable this button, since it is the way to unlock. It is disabled
    // only while a request is pending or a card replacement is pending.
    val isButtonEnabled = !isLoading && !cardItem.hasPendingReplacementCardOperation
    val iconId = if (cardItem.isLocked) R.drawable.cards_ic_card_unlock
    else R.drawable.cards_ic_card_lock
    // The label is picked by isLoading first, then by isLocked. For example, a locked card with a
    // pending request shows the unlocking text. isLocked keeps its old value until
    // UPDATE_CARDS_INFO refreshes cardItem.
    val actionText = if (isLoading) {
        if (cardItem.isLocked) stringResource(R.string.cards_carousel_unlocking_card_text)
        else stringResource(R.string.cards_carousel_locking_card_text)
    } else {
        if (cardItem.isLocked) stringResource(R.string.cards_unlock_card)
        else stringResource(R.string.cards_lock_card)
    }

    SQRoundedIconButton(
        modifier = modifier.padding(
            start = 8.dp,
            top = 0.dp,
            end = 8.dp,
            bottom = 0.dp
        ),
        text = actionText,
        icon = iconId,
        textStyle = SQTheme.typography.footnoteMedium,
        TEXT_MAX_LINE,
        48.dp,
        isEnable = isButtonEnabled,
        isLoading = isLoading,
        onClick = onClick)
}
