/*
 * Turns an existing payment's UI model into the item that the payment details screen renders.
 * `toItem` branches on the payment status and, for every status, fills the same header texts and
 * details card, while the set of action buttons differs by status. The private getters branch on
 * status again, and sometimes on payment type, to choose a string resource or null, so a new
 * status value has to be handled in every `when` here. `toCardItem` formats the card fields
 * through the three formatter objects, and `Context` is used only for string lookups.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.presenter

import android.content.Context

import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsUi
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentStatusUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.formatter.PaymentAmountFormatter
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.formatter.PaymentStringFormatter
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsScreenItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.PaymentDetailsCardItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

import java.math.BigDecimal

internal object ExistingPaymentDetailsPresenter {

    /**
     * The formatters are held only as aliases to their objects, so the presenter keeps no state
     * that changes between calls.
     */
    private val dateFormatter = PaymentDateFormatter

    private val amountFormatter = PaymentAmountFormatter

    private val stringFormatter = PaymentStringFormatter

    /**
     * Because this is a member extension of an object, callers need the presenter in scope as a
     * dispatch receiver, for example `with(ExistingPaymentDetailsPresenter) { ui.toItem(context)
     * }`. `isLoading` is copied through unchanged.
     */
    fun ExistingPaymentDetailsUi.toItem(context: Context, isLoading: Boolean = false): ExistingPaymentDetailsScreenItem {
        // The branches differ only in which buttons they pass: PENDING gets delete; PROCESSING
        // gets none; DELETED gets recreate; EXECUTED gets recreate and view-notice; STAND_BY gets
        // delete and recreate; REJECTED gets none. A button that is not passed falls back to the
        // screen item's default. A button that is passed can still be null, because its own getter
        // decides.
        return when (paymentStatus) {
            ExistingPaymentStatusUi.PENDING -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    deleteButtonItem = getDeleteActionButton(this),
                    isLoading = isLoading,
                )
            }

            // A payment that is being processed offers no action buttons.
            ExistingPaymentStatusUi.PROCESSING -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    isLoading = isLoading,
                )
            }

            ExistingPaymentStatusUi.DELETED -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    recreateButtonItem = getRecreateActionButton(this),
                    isLoading = isLoading
                )
            }

            // EXECUTED is the only status that can show the payment-notice button.
            ExistingPaymentStatusUi.EXECUTED -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    recreateButtonItem = getRecreateActionButton(this),
                    viewNoticeButtonItem = getViewNoticeButtonItem(this),
                    isLoading = isLoading,
                )
            }

            ExistingPaymentStatusUi.STAND_BY -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    deleteButtonItem = getDeleteActionButton(this),
                    recreateButtonItem = getRecreateActionButton(this),
                    isLoading = isLoading
                )
            }

            // Only REJECTED produces error texts, and its info title and info message both come
            // back null.
            ExistingPaymentStatusUi.REJECTED -> {
                ExistingPaymentDetailsScreenItem(
                    paymentErrorTitle = getErrorTitle(context, this),
                    paymentErrorMessage = getErrorMessage(context, this),
                    paymentInfoTitle = getInfoTitle(context, this),
                    paymentInfoMessage = getInfoMessage(context, this),
                    detailsCardItem = toCardItem(),
                    isLoading = isLoading,
                )
            }
        }
    }

    /**
     * For PENDING, PROCESSING, DELETED and EXECUTED, a title is shown only for FOREIGN payments,
     * so an executed domestic payment gets null. STAND_BY always gets its own title, whatever the
     * payment type.
     */
    private fun getInfoTitle(context: Context, ui: ExistingPaymentDetailsUi): String? {
        return when (ui.paymentStatus) {
            ExistingPaymentStatusUi.PENDING,
            ExistingPaymentStatusUi.PROCESSING,
            ExistingPaymentStatusUi.DELETED,
            ExistingPaymentStatusUi.EXECUTED -> {
                if (ui.paymentType == PaymentTypeUi.FOREIGN) {
                    context.getString(R.string.payments_details_status_info_international_payment_title)
                } else {
                    null
                }
            }

            ExistingPaymentStatusUi.STAND_BY -> {
                context.getString(R.string.payments_details_status_standby_title)
            }

            ExistingPaymentStatusUi.REJECTED -> {
                null
            }
        }
    }

    /**
     * This mirrors `getInfoTitle` status by status, so a title and a message normally appear
     * together. The exception is STAND_BY, where the message is the model's `rejectionReason`
     * passed through as is, with no resource lookup and no fallback text.
     */
    private fun getInfoMessage(context: Context, ui: ExistingPaymentDetailsUi): String? {
        return when (ui.paymentStatus) {
            ExistingPaymentStatusUi.PENDING,
            ExistingPaymentStatusUi.DELETED,
            ExistingPaymentStatusUi.PROCESSING,
            ExistingPaymentStatusUi.EXECUTED -> {
                if (ui.paymentType == PaymentTypeUi.FOREIGN) {
                    context.getString(R.string.payments_details_status_info_international_payment_message)
                } else {
                    null
                }
            }

            ExistingPaymentStatusUi.STAND_BY -> {
                // If `rejectionReason` is null, a STAND_BY screen shows a title with no message
                // under it.
                ui.rejectionReason
            }

            ExistingPaymentStatusUi.REJECTED -> {
                null
            }
        }
    }

    /**
     * The error title and error message below are non-null only for REJECTED, and they always come
     * as a pair.
     */
    private fun getErrorTitle(context: Context, ui: ExistingPaymentDetailsUi): String? {
        return when (ui.paymentStatus) {
            ExistingPaymentStatusUi.EXECUTED,
            ExistingPaymentStatusUi.PENDING,
            ExistingPaymentStatusUi.DELETED,
            ExistingPaymentStatusUi.STAND_BY,
            ExistingPaymentStatusUi.PROCESSING -> {
                null
            }

            ExistingPaymentStatusUi.REJECTED -> {
                context.getString(R.string.payments_details_status_error_rejected_title)
            }
        }
    }

    /**
     * This uses the same status split as `getErrorTitle`, so the error title and message stay
     * consistent.
     */
    private fun getErrorMessage(context: Context, ui: ExistingPaymentDetailsUi): String? {
        return when (ui.paymentStatus) {
            ExistingPaymentStatusUi.EXECUTED,
            ExistingPaymentStatusUi.PENDING,
            ExistingPaymentStatusUi.DELETED,
            ExistingPaymentStatusUi.STAND_BY,
            ExistingPaymentStatusUi.PROCESSING -> {
                null
            }

            ExistingPaymentStatusUi.REJECTED -> {
                context.getString(R.string.payments_details_status_error_rejected_message)
            }
        }
    }

    /**
     * The click handler is forwarded from the model and is not invoked here. Without a notice, the
     * button is omitted rather than disabled.
     */
    private fun getViewNoticeButtonItem(ui: ExistingPaymentDetailsUi): ActionButtonItem? {
        return if (ui.hasPaymentNotice) {
            ActionButtonItem(
                textStringRes = R.string.payments_details_statuses_view_notice_button_title,
                startDrawableRes = R.drawable.payments_pdf,
                onClick = ui.onViewNotice
            )
        } else {
            null
        }
    }

    /**
     * eBill payments never get a delete button, so a PENDING or STAND_BY eBill shows no delete
     * action, even though those branches ask for one.
     */
    private fun getDeleteActionButton(ui: ExistingPaymentDetailsUi): ActionButtonItem? {
        return if (ui.paymentType == PaymentTypeUi.EBILL) {
            null
        } else {
            ActionButtonItem(
                textStringRes = R.string.payments_details_statuses_delete_payment_button_title,
                startDrawableRes = R.drawable.payments_delete,
                onClick = ui.onDeletePayment
            )
        }
    }

    /**
     * Whether recreation is possible is decided by the model's `canBeRecreated` flag, not by
     * status. Unlike the other buttons, this one is given no start icon.
     */
    private fun getRecreateActionButton(ui: ExistingPaymentDetailsUi): ActionButtonItem? {
        return if (ui.canBeRecreated) {
            ActionButtonItem(
                textStringRes = R.string.payments_details_statuses_recreate_payment_button_title,
                onClick = ui.onRecreatePayment
            )
        } else {
            null
        }
    }

    /**
     * The local vals shadow the receiver's properties of the same name, so from here on
     * `paymentType` and the others refer to the formatted values.
     */
    private fun ExistingPaymentDetailsUi.toCardItem(): PaymentDetailsCardItem {
        // Both `valueOf` calls map enums by constant name. A UI constant with no same-named item
        // constant throws `IllegalArgumentException` when the card is built.
        val paymentType = PaymentTypeItem.valueOf(paymentType.name)
        val beneficiaryName = beneficiaryName
        // The account is formatted only when present, otherwise it stays null. The reference is
        // passed to the formatter directly, even if it is absent.
        val beneficiaryAccount = beneficiaryAccount?.let { stringFormatter.formatIban(it) }
        val reference = stringFormatter.formatReference(reference)
        val remittanceInfo = remittanceInfo
        // A missing execution date stays null instead of becoming a formatted string.
        val executionDate = executionDate?.let {
            dateFormatter.mapExecutionDateToString(it)
        }
        // Amount, fees and total all share one currency symbol and one precision from the model.
        val amount = formatAmountValueWithSign(amount, currencySymbol, currencyPrecision)
        val fees = formatAmountValueWithSign(fees, currencySymbol, currencyPrecision)
        val total = formatAmountValueWithSign(total, currencySymbol, currencyPrecision)
        val existingPaymentStatus = ExistingPaymentStatusItem.valueOf(paymentStatus.name)

        return PaymentDetailsCardItem(
            paymentType = paymentType,
            beneficiaryName = beneficiaryName,
            beneficiaryAccount = beneficiaryAccount,
            reference = reference,
            remittanceInfo = remittanceInfo,
            executionDate = executionDate,
            amount = amount,
            fees = fees,
            total = total,
            paymentStatus = existingPaymentStatus
        )
    }

    /**
     * All three amounts are formatted with makeNegative = true, so they show as outgoing, with a
     * minus sign.
     */
    private fun formatAmountValueWithSign(
        amount: BigDecimal,
        currencySymbol: String,
        precision: Int,
    ): String {
        // The sign handling is left entirely to `PaymentAmountFormatter`. This wrapper only fixes
        // the `makeNegative` argument.
        return amountFormatter.formatAmountWithCurrency(
            amount = amount,
            currencySymbol = currencySymbol,
            precision = precision,
            makeNegative = true
        )
    }

}
