/*
 * Draws a card top-up form as one ConstraintLayout. It stacks a toolbar, optional alert and
 * currency-warning boxes, available and remaining amount rows, an amount field, a debit-account
 * dropdown and a button pinned to the bottom. Every displayed value comes from the single
 * TopUpItem, and user input only goes upward through the callbacks, so the caller must supply a
 * new item before typed text or a chosen account appears. The only local state is whether the
 * tooltip dialog is open: the info icon opens it and the dialog's dismiss request closes it. A
 * preview composable renders the screen with a sample item and no-op callbacks.
 */
package com.mivetix.cards.presentation.ui.screen.top_up

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.top_up.TopUpItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.component.SQTooltipComponent
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.ErrorEnabledOutlinedTextField
import com.mivetix.cards.presentation.ui.view.SQDropdown
import com.mivetix.cards.presentation.ui.view.SQInfoBox
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton

@Composable
fun TopUpFormScreen(
    modifier: Modifier,
    pageTitle: String,
    item: TopUpItem,
    isLoading: Boolean,
    onAmountChanged: (String) -> Unit,
    onDebitAccountSelected: (String) -> Unit,
    onTopUpClick: () -> Unit,
    onQuit: () -> Unit
) {
    // Kept with remember rather than rememberSaveable, so an open tooltip closes again after a
    // configuration change recreates the composition.
    var isTooltipDisplayed by remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier
            .fillMaxSize()
            .background(SQTheme.colors.container)
    ) {
        // References are created on every composition, including those for the info boxes and
        // tooltip when they are not drawn. Each constraint below links to one of those only under
        // the same condition that decides whether it is drawn.
        val (toolbar, infoBox, infoBoxCurrency, availableAmountValue, availableAmountLabel, remainingAmountValue, remainingLabel, remainingTooltip, amountInput, debitAccount, button) = createRefs()

        SQToolbar(
            pageTitle = pageTitle,
            onQuit = onQuit,
            modifier = Modifier
                .padding(top = 16.dp)
                .constrainAs(toolbar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        // A null alertMessage still shows the box when showAlert is true, with an empty title.
        if (item.showAlert) {
            SQInfoBox(
                titleString = item.alertMessage.orEmpty(),
                modifier = Modifier
                    .constrainAs(infoBox) {
                        width = Dimension.fillToConstraints
                        top.linkTo(toolbar.bottom, margin = 24.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
            )
        }

        // The warning value is a string resource id formatted with the selected account's currency
        // and the available currency. If no account is selected, the first argument is an empty
        // string.
        item.showCurrencyWarningMessage?.let { messageRes ->
            SQInfoBox(
                titleString = stringResource(messageRes, item.selectedDebitAccount?.currency.orEmpty(), item.availableCurrency),
                modifier = Modifier
                    .constrainAs(infoBoxCurrency) {
                        width = Dimension.fillToConstraints
                        // This condition must stay equal to the one that draws the alert box, or
                        // the warning would be linked to a reference with no composable behind it.
                        if (item.showAlert) {
                            top.linkTo(infoBox.bottom, margin = 16.dp)
                        } else {
                            top.linkTo(toolbar.bottom, margin = 24.dp)
                        }
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                    }
            )
        }

        Text(
            text = item.availableAmountWithCurrency,
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
            modifier = Modifier
                .constrainAs(availableAmountValue) {
                    // The anchor is the lowest visible box. The currency warning is checked first
                    // because it sits under the alert. For example, with showAlert true and no
                    // warning, the row hangs from infoBox.bottom with an 18dp margin.
                    top.linkTo(
                        when {
                            item.showCurrencyWarningMessage != null -> infoBoxCurrency.bottom
                            item.showAlert -> infoBox.bottom
                            else -> toolbar.bottom
                        }, margin = 18.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                }
        )

        Text(
            text = stringResource(R.string.cards_available_amount),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
            modifier = Modifier
                .constrainAs(availableAmountLabel) {
                    width = Dimension.fillToConstraints
                    // This duplicates the anchor choice for the value text on the same row; change
                    // both together or the label and the value drift apart vertically.
                    top.linkTo(
                        when {
                            item.showCurrencyWarningMessage != null -> infoBoxCurrency.bottom
                            item.showAlert -> infoBox.bottom
                            else -> toolbar.bottom
                        }, margin = 18.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    // The label fills the space between the left margin and the start of the
                    // value, so a longer amount string leaves the label less width.
                    end.linkTo(availableAmountValue.start)
                }
        )

        Text(
            text = "${item.remainingAmount} ${item.remainingCurrency}",
            color = SQTheme.colors.core02,
            textAlign = TextAlign.End,
            style = SQTheme.typography.bodyRegular,
            modifier = Modifier
                .constrainAs(remainingAmountValue) {
                    width = Dimension.fillToConstraints
                    top.linkTo(availableAmountValue.bottom, margin = 18.dp)
                    // When a tooltip exists, the remaining value starts after the info icon;
                    // otherwise it starts right at the label's end. This mirrors the check that
                    // draws the icon.
                    if (item.tooltipText != null) {
                        start.linkTo(remainingTooltip.end, margin = 4.dp)
                    } else {
                        start.linkTo(remainingLabel.end, margin = 0.dp)
                    }
                    end.linkTo(parent.end, margin = 16.dp)
                }
        )

        Text(
            text = stringResource(R.string.cards_top_up_remaining_amount),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
            modifier = Modifier
                .constrainAs(remainingLabel) {
                    width = Dimension.fillToConstraints
                    // The remaining row is anchored under the available label, not under the
                    // value, so its vertical spacing follows the left column.
                    top.linkTo(availableAmountLabel.bottom, margin = 18.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                }
        )

        // The icon is clickable with a Button role for accessibility. Tapping it only sets the
        // flag; the dialog itself is drawn after the layout.
        item.tooltipText?.let {
            Box(
                modifier = Modifier
                    .constrainAs(remainingTooltip) {
                        start.linkTo(remainingLabel.end, margin = 4.dp)
                        top.linkTo(remainingLabel.top)
                        bottom.linkTo(remainingLabel.bottom)
                    }
                    .clickable(role = Role.Button, onClick = { isTooltipDisplayed = true }),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.cards_icon_info_outlined),
                    contentDescription = null,
                    tint = SQTheme.colors.info
                )
            }
        }

        // The field always shows item.enteredAmount, so a keystroke appears only once
        // onAmountChanged leads to a new item. KeyboardType.Number selects the keyboard but does
        // not filter pasted text.
        ErrorEnabledOutlinedTextField(
            value = item.enteredAmount,
            onValueChange = onAmountChanged,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            label = stringResource(R.string.cards_top_up_amount_hint),
            errorText = item.errorMessage,
            trailingIconCompose = {
                Text(
                    text = item.availableCurrency,
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.headlineRegular,
                    modifier = Modifier.padding(end = 13.dp),
                )
            },
            textAlign = TextAlign.End,
            modifier = Modifier
                .constrainAs(amountInput) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // The field hangs from the remaining label with a 26dp gap, independent of the
                    // tooltip icon's height.
                    top.linkTo(remainingLabel.bottom, margin = 26.dp)
                }
        )

        SQDropdown(
            label = stringResource(R.string.cards_top_up_confirm_debit_account),
            hint = stringResource(R.string.cards_top_up_debit_account_hint),
            preSelectedItem = item.selectedDebitAccount?.displayName.orEmpty(),
            listItems = item.debitAccountsLabels,
            content = { linkedAccount -> Text(linkedAccount) },
            onSelectValue = onDebitAccountSelected,
            modifier = Modifier
                .constrainAs(debitAccount) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(amountInput.bottom, margin = 16.dp)
                }
        )

        SQPrimaryButton(
            text = stringResource(R.string.cards_top_up_amount_label),
            isEnabled = item.enteredAmount.isNotEmpty(),
            isLoading = isLoading,
            onClick = onTopUpClick,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(button) {
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // The button is pinned to the parent bottom with no top link, so it stays at
                    // the bottom however tall the content above it grows.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                }
        )
    }

    // Both the flag and the text are checked. If tooltipText turns null while the flag is true,
    // nothing shows, but the flag stays set and the dialog reappears when text returns.
    if (isTooltipDisplayed && item.tooltipText != null) {
        SQTooltipComponent(
            text = item.tooltipText,
            onDismissRequest = { isTooltipDisplayed = false }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TopUpFormScreenPreview() {
    // TopUpItem is built with positional arguments, so the sample values depend on that
    // constructor's parameter order.
    TopUpFormScreen(
        modifier = Modifier.fillMaxSize(),
        pageTitle = stringResource(R.string.cards_top_up_title),
        item = TopUpItem(
            true,
            "There is currently one or several top-up action(s) on hold for this card.",
            "500",
            "500 CHF",
            "CHF",
            "5000",
            "CHF",
            "0",
            null,
            emptyList(),
            emptyList(),
            null,
            "You can top up your prepaid card for a maximum cumulative amount of 123456.00  CHF, EUR or USD during the last 30 days. The remaining amount is the maximum amount you can currently top up."
        ),
        isLoading = false,
        onAmountChanged = {},
        onDebitAccountSelected = {},
        onTopUpClick = {},
        onQuit = {}
    )
}
