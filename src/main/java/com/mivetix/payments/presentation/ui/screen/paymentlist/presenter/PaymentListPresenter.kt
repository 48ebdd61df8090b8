/*
 * Maps the domain payment list state into the screen model. Each payment becomes a row with a
 * formatted date, a signed amount, and status label and colour resources. The header label is
 * chosen from the selected filter or from the custom dates. Filter mapping is delegated to
 * PaymentListFilterPresenter, whose toItem is also reused here to find the selected period. A
 * single payment can also be mapped to the details screen model.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.presenter

import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentFilterUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListItemUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.formatter.PaymentAmountFormatter
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper.toStatusItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListFilterPresenter.toFilterScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListFilterPresenter.toItem

object PaymentListPresenter {

    /**
     * A null payment list yields an empty items list. Callbacks and the error and paging flags
     * pass straight through.
     */
    fun PaymentListUi.toScreenItem(): PaymentListScreenItem = PaymentListScreenItem(
        items = paymentListItemUi.orEmpty().map { it.toItem() },
        filterItem = toFilterScreenItem(),
        onErrorRetryClicked = onErrorRetryClicked,
        onRefreshListTriggered = onRefreshListTriggered,
        isError = isError,
        headerLabelStringRes = mapHeaderLabelRes(),
        headerLabelResArguments = mapHeaderLabelArguments(),
        requestMoreData = onRequestMoreData,
        hasMore = hasMore
    )

    /**
     * toPlainString keeps the raw amount free of exponent notation, while formattedAmount carries
     * the display string with the minus sign.
     */
    fun PaymentListItemUi.toItem(): PaymentListItem = PaymentListItem(
        beneficiaryName = beneficiaryName,
        executionDate = mapBackendDate(executionDate),
        amount = amountInPaymentCurrency.toPlainString(),
        formattedAmount = getFormattedAmountWithSign(),
        paymentStatusLabelRes = getStatusLabelRes(status),
        paymentStatusColorRes = getStatusColorRes(status),
        onItemClicked = onItemClicked
    )

    /**
     * valueOf matches by enum name, so a domain payment type with no same-named PaymentTypeItem
     * throws IllegalArgumentException. The date goes through isoDateToMillis rather than being
     * formatted to text. The total adds fees to the amount, so 100.00 plus 1.50 gives 101.50.
     */
    fun PaymentListItemUi.toExistingPaymentDetailsScreenItem(): ExistingPaymentDetailsItem = ExistingPaymentDetailsItem(
        paymentId = paymentId,
        paymentType = PaymentTypeItem.valueOf(paymentType.name),
        paymentStatus = status.toStatusItem(),
        bankName = bankName,
        beneficiaryAccount = beneficiaryIban,
        beneficiaryAddress = beneficiaryAddress,
        beneficiaryCountry = beneficiaryCountry,
        beneficiaryName = beneficiaryName,
        executionDate = PaymentDateFormatter.isoDateToMillis(executionDate),
        reference = referenceNumber,
        remittanceInfo = reasonForPayment,
        rejectionReason = rejectionReason,
        amount = amountInPaymentCurrency,
        fees = feesInPaymentCurrency,
        total = amountInPaymentCurrency + feesInPaymentCurrency,
        currencySymbol = paymentCurrency.code,
        currencyPrecision = paymentCurrency.precision
    )

    /**
     * makeNegative is set, so the paid amount shows as outgoing, with a minus sign.
     */
    private fun PaymentListItemUi.getFormattedAmountWithSign(): String = PaymentAmountFormatter.formatAmountWithCurrency(
        amount = amountInPaymentCurrency,
        currencySymbol = paymentCurrency.code,
        precision = paymentCurrency.precision,
        makeNegative = true
    )

    /**
     * Always returns both dates, formatted like the filter's start and end labels, even when the
     * chosen label resource may not use them.
     */
    private fun PaymentListUi.mapHeaderLabelArguments() = listOf(
        PaymentDateFormatter.mapExecutionDateToString(selectedStartDate, 3),
        PaymentDateFormatter.mapExecutionDateToString(selectedEndDate, 3)
    )

    private fun PaymentListUi.mapHeaderLabelRes(): Int {
        // If several filters are marked selected, the first in list order decides the label. Its
        // period type comes from the same day-count mapping the filter items use.
        val selectedFilter = filterList.firstOrNull(PaymentFilterUi::isSelected)?.toItem()?.filterDateType
        return if (selectedFilter != null) {
            selectedFilter.stringRes
        } else {
            // Without a selected preset, both custom dates must be set to show the duration label.
            // If either date is missing, the no-filter title is used.
            if (selectedStartDate != null && selectedEndDate != null) {
                R.string.payments_list_screen_filter_duration_label
            } else {
                R.string.payments_list_screen_filter_title_no_filter
            }
        }
    }

    /**
     * The when has no else branch, so the compiler requires every status to be listed. PENDING,
     * DELETED and PROCESSING share one colour.
     */
    private fun getStatusColorRes(status: PaymentListStatusData) = when (status) {
        PaymentListStatusData.PENDING -> R.color.payments_core_03
        PaymentListStatusData.EXECUTED -> R.color.payments_success
        PaymentListStatusData.DELETED -> R.color.payments_core_03
        PaymentListStatusData.PROCESSING -> R.color.payments_core_03
        PaymentListStatusData.REJECTED -> R.color.payments_error
        PaymentListStatusData.STAND_BY -> R.color.payments_info
    }

    /**
     * As with the colours, every status needs an explicit label here.
     */
    private fun getStatusLabelRes(status: PaymentListStatusData) = when (status) {
        PaymentListStatusData.PENDING -> R.string.payments_status_pending
        PaymentListStatusData.EXECUTED -> R.string.payments_status_executed
        PaymentListStatusData.DELETED -> R.string.payments_status_deleted
        PaymentListStatusData.PROCESSING -> R.string.payments_status_processing
        PaymentListStatusData.REJECTED -> R.string.payments_status_rejected
        PaymentListStatusData.STAND_BY -> R.string.payments_status_standby
    }

    /**
     * When isoDateToLocalDate returns null, the row shows an empty string. Otherwise the date is
     * converted to millis and formatted the same way as the header dates.
     */
    private fun mapBackendDate(isoDate: String): String = PaymentDateFormatter.isoDateToLocalDate(isoDate)?.let {
        PaymentDateFormatter.mapExecutionDateToString(
            PaymentDateFormatter.toMillis(it),
            3
        )
    }.orEmpty()
}
