/*
 * Shows the account's trading packages: active packages under a header row, then any pending
 * orders, each of which can be tapped to delete it. The screen reads the view model's UI state and
 * hands the loaded TradingPackagesItem to UpdateableContent, which renders the lists. Tapping a
 * pending order stores it in saveable state, which opens a confirmation dialog. Confirming calls
 * the view model and observes the result against the lifecycle owner, then routes it to an error
 * dialog or a message dialog. Closing the message dialog refreshes the model. Private composables
 * lay out the rows as equal-weight columns.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.TradingPackageOrderItem
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.TradingPackagesItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun TradingPackages(
    modifier: Modifier = Modifier,
    model: TradingPackagesViewModel = koinViewModel(),
) {
    // The screen starts as UiState.Loading until the flow emits. collectAsStateWithLifecycle only
    // collects while the lifecycle is at least STARTED.
    val state = model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading).value
    TrackerEffect(item = TrackerScreenItem.Account.TradingCredits)
    // scrollVertically is false because the inner Column adds its own verticalScroll. That leaves
    // the lists with one vertical scroll container.
    UpdateableContent(
        state,
        modifier.fillMaxWidth(),
        scrollVertically = false,
    ) { tradingPackages: TradingPackagesItem ->
        val orderToDelete = rememberSaveable { mutableStateOf<TradingPackageOrderItem?>(null) }
        // Each dialog below is visible exactly when its holder is non-null, so the screen shows
        // one flow at a time. A tap sets orderToDelete, and the delete result then sets either
        // errorToShow or messageToShow.
        val errorToShow = rememberSaveable { mutableStateOf<Exception?>(null) }
        val messageToShow = rememberSaveable { mutableStateOf<String?>(null) }
        // The owner is read during composition because onConfirm runs later, outside composition,
        // where CompositionLocals can't be read. The delete observation is bound to this owner.
        val owner = LocalLifecycleOwner.current
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            ContainerTitle(
                title = stringResource(id = R.string.sq_trading_package_flat_trades),
                modifier = Modifier.padding(SQTheme.spacings.baseline),
            )
            // The header row only appears with at least one active package. With an empty list, a
            // centred caption replaces both header and rows.
            if (tradingPackages.active.isNotEmpty()) {
                // The header reuses the data-row layout with column labels and no currency, so
                // labels and values line up in the same weighted columns.
                TradingPackageItem(
                    type = stringResource(id = R.string.sq_type),
                    quantity = stringResource(id = R.string.sq_quantity),
                    expiration = stringResource(id = R.string.sq_expiration),
                )
                tradingPackages.active.forEach {
                    TradingPackageItem(
                        type = stringResource(id = it.type.labelRes),
                        quantity = it.quantity,
                        expiration = it.expiration,
                        currency = it.currency,
                    )
                }
            } else {
                NoActiveTradingPackagesText()
            }
            // With no pending orders the whole section, divider and title included, is left out
            // without a placeholder.
            if (tradingPackages.pending.isNotEmpty()) {
                SQDivider(modifier = Modifier.padding(top = SQTheme.spacings.small))
                ContainerTitle(
                    title = stringResource(id = R.string.sq_trading_package_current_order),
                    modifier = Modifier.padding(SQTheme.spacings.baseline),
                )
                // The header passes non-null label strings, so both price columns take the Price
                // branch. No onClick is given, so this row is not clickable.
                PendingTradingPackage(
                    quantity = stringResource(id = R.string.sq_quantity),
                    maturity = stringResource(id = R.string.sq_maturity),
                    unitCostPrice = stringResource(id = R.string.sq_unit_cost),
                    totalValuePrice = stringResource(id = R.string.sq_total_value),
                )
                tradingPackages.pending.forEach {
                    // Tapping stores this exact item, which makes the confirmation dialog visible.
                    // Unit or total price can be null, and then the row shows "-".
                    PendingTradingPackage(
                        quantity = it.quantity,
                        maturity = it.maturity,
                        unitCostPrice = it.unitPrice?.value,
                        unitCostCurrency = it.unitPrice?.currency,
                        totalValuePrice = it.totalPrice?.value,
                        totalValueCurrency = it.totalPrice?.currency,
                        onClick = { orderToDelete.value = it },
                    )
                }
            }
        }
        // The dialog is composed even when nothing is selected, only hidden. The description
        // arguments therefore fall back to empty strings when order is null.
        val order = orderToDelete.value
        // Confirmation before deleting the selected pending order
        ConfirmationDialog(
            title = stringResource(id = R.string.sq_delete_order),
            text = stringResource(
                R.string.sq_delete_order_confirm,
                stringResource(
                    R.string.sq_account_trading_packages_order_description,
                    order?.quantity ?: "",
                    order?.maturity ?: "",
                    order?.unitPrice?.value ?: "",
                    order?.totalPrice?.value ?: "",
                ),
            ),
            isVisible = orderToDelete.value != null,
            onConfirm = {
                model.deleteTradingPackage(orderToDelete.value?.id).observeResourceOnce(owner) {
                    // The selection is cleared before branching, so the confirmation closes on any
                    // emitted Resource, Loading included.
                    orderToDelete.value = null
                    // Error opens the error dialog with the exception. Success opens the message
                    // dialog with the returned message. Loading changes nothing else.
                    when (it) {
                        is Resource.Error -> errorToShow.value = it.exception
                        is Resource.Loading -> {}
                        is Resource.Success -> messageToShow.value = it.data.message
                    }
                }
            },
            onDeny = { orderToDelete.value = null },
            onDismiss = { orderToDelete.value = null },
        )
        // Closing the error dialog only clears it. No refresh follows a failed delete, so the list
        // stays as it was.
        ErrorMessageDialog(
            exception = errorToShow.value,
            isVisible = errorToShow.value != null,
            onConfirm = { errorToShow.value = null },
            onDismiss = { errorToShow.value = null },
        )
        // Refresh runs only when the success message is closed, so the list reloads after the
        // user has seen the result of the deletion.
        MessageDialog(
            text = messageToShow.value ?: "",
            isVisible = messageToShow.value != null,
            onConfirm = {
                messageToShow.value = null
                model.refresh()
            },
            onDismiss = {
                messageToShow.value = null
                model.refresh()
            },
        )
    }
}

/**
 * Lays out one row of three equal columns: type, then quantity through Price, then expiration
 * aligned to the end. It serves both the header labels and each active package.
 */
@Composable
private fun TradingPackageItem(
    modifier: Modifier = Modifier,
    type: String,
    quantity: String,
    expiration: String,
    currency: String? = null,
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            )
            .fillMaxWidth(),
    ) {
        Text(
            text = type,
            modifier = Modifier.weight(1f),
            style = SQTheme.typography.bodyRegular,
        )
        // Quantity goes through Price so a currency can be shown next to it when one is given. The
        // header passes null for currency.
        Price(
            currency = currency,
            price = quantity,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = expiration,
            modifier = Modifier.weight(1f),
            style = SQTheme.typography.bodyRegular,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Lays out one pending-order row of four equal columns: quantity, maturity, unit cost and total
 * value. A price column shows "-" when its value is null.
 */
@Composable
private fun PendingTradingPackage(
    modifier: Modifier = Modifier,
    quantity: String,
    maturity: String,
    unitCostPrice: String?,
    unitCostCurrency: String? = null,
    totalValuePrice: String?,
    totalValueCurrency: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // clickable comes before padding in the chain, so the tap target includes the padded area.
    // With a null onClick, enabled is false and the row ignores taps.
    Row(
        modifier = modifier
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            )
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            )
            .fillMaxWidth(),
    ) {
        Text(
            text = quantity,
            modifier = Modifier.weight(1f),
            style = SQTheme.typography.bodyRegular,
        )
        Text(
            text = maturity,
            modifier = Modifier.weight(1f),
            style = SQTheme.typography.bodyRegular,
        )
        // The "-" placeholder keeps weight(1f), so a missing unit cost keeps the other columns
        // aligned with the header.
        if (unitCostPrice != null) {
            Price(
                currency = unitCostCurrency,
                price = unitCostPrice,
                modifier = Modifier.weight(1f),
            )
        } else {
            Text(
                text = "-",
                modifier = Modifier.weight(1f),
                style = SQTheme.typography.bodyRegular,
            )
        }
        // The total column is end-aligned in both branches, matching the header's last column.
        if (totalValuePrice != null) {
            Price(
                currency = totalValueCurrency,
                price = totalValuePrice,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
            )
        } else {
            Text(
                text = "-",
                modifier = Modifier.weight(1f),
                style = SQTheme.typography.bodyRegular,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Centred caption shown in place of the active list when it is empty.
 */
@Composable
private fun NoActiveTradingPackagesText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.sq_account_no_trading_packages),
        modifier = modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        style = SQTheme.typography.captionRegular,
        textAlign = TextAlign.Center,
    )
}
