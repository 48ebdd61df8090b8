/*
 * Builds the payment list screen model from the list entity and wires each user action to a caller
 * callback. Each element becomes an item whose click hands the original entity back. Each preset
 * filter becomes an entry that is marked selected when its dates equal the current filter's dates.
 * A preset with a null bound shows 0 there. A null element list stays null and is not turned into
 * an empty list. hasMore comes from the current filter's hasMorePages.
 */
package com.mivetix.payments.domain.paymentslist.mapper.ui

import com.mivetix.payments.domain.paymentslist.model.PaymentFilterEntity
import com.mivetix.payments.domain.paymentslist.model.PaymentListElementEntity
import com.mivetix.payments.domain.paymentslist.model.PaymentListEntity
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentFilterUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListItemUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListUi

/**
 * onConfirm retries after an error and onReload refreshes the list.
 */
@Suppress("LongParameterList")
fun PaymentListEntity.toUi(
    onItemClicked: (PaymentListElementEntity) -> Unit,
    onConfirm: () -> Unit,
    onFilterSelected: (PaymentFilterEntity) -> Unit,
    onCustomFilterSelected: (Long?, Long?) -> Unit,
    onReload: () -> Unit,
    onRequestMoreData: () -> Unit,
    onClearFilters: () -> Unit,
    isError: Boolean = false,
) = PaymentListUi(
    paymentListItemUi = paymentListElementEntity?.map { it.toUi(onItemClicked) },
    filterList = paymentFiltersListEntity.map { filter ->
        PaymentFilterUi(
            startDate = filter.startDate ?: 0L,
            endDate = filter.endDate ?: 0L,
            isSelected = paymentFilterEntity.isSameDateRange(filter),
            onFilterSelected = { onFilterSelected(filter) },
        )
    },
    selectedStartDate = paymentFilterEntity.startDate,
    selectedEndDate = paymentFilterEntity.endDate,
    onCustomDateSelected = onCustomFilterSelected,
    onClearClick = onClearFilters,
    onErrorRetryClicked = onConfirm,
    onRefreshListTriggered = onReload,
    isError = isError,
    onRequestMoreData = onRequestMoreData,
    hasMore = paymentFilterEntity.hasMorePages,
)

/**
 * The default click handler does nothing. The lambda captures this element, so a click passes the
 * domain entity itself and not the UI copy.
 */
fun PaymentListElementEntity.toUi(onItemClicked: (PaymentListElementEntity) -> Unit = {}) = PaymentListItemUi(
    amountInPaymentCurrency = amountInPaymentCurrency,
    bankName = bankName,
    beneficiaryIban = beneficiaryIban,
    beneficiaryAccount = beneficiaryAccount,
    beneficiaryAddress = beneficiaryAddress,
    beneficiaryCountry = beneficiaryCountry,
    beneficiaryName = beneficiaryName,
    feesInPaymentCurrency = feesInPaymentCurrency,
    paymentCurrency = paymentCurrency,
    paymentId = paymentId,
    paymentType = paymentType,
    referenceNumber = referenceNumber,
    reasonForPayment = reasonForPayment,
    rejectionReason = rejectionReason,
    status = status,
    executionDate = executionDate,
    onItemClicked = { onItemClicked(this) },
)
