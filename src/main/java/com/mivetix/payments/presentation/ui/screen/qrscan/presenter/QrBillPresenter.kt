/*
 * Turns each QR bill error into error screen content, choosing title, body and buttons by error
 * kind and wiring the buttons to callbacks carried on the error itself. Errors fall into three
 * groups: a code not meant for payment, malformed bill contents, and scanning failures; the first
 * two offer one navigate-up button, the last offers retry and manual entry.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.presenter

import com.mivetix.payments.domain.qr.model.ui.QrBillError
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.ErrorScreenItem

internal class QrBillPresenter {
    /**
     * A branch listing several is-checks gives no smart cast, so the grouped branches cast
     * explicitly: every subtype in the middle group must be a CriticalError, and EmptyQrPayload
     * and ScanningError must be both RetryableError and UnscannableError, or the cast throws; with
     * no else branch, a new subtype needs its own branch.
     */
    fun decodeToUi(error: QrBillError): ErrorScreenItem =
        when (error) {
            is QrBillError.NotForPayment -> ErrorScreenItem(
                titleStringRes = R.string.payments_qr_error_not_for_payment_title,
                contentStringRes = R.string.payments_qr_error_not_for_payment_content,
                mainButton = ActionButtonItem(
                    textStringRes = R.string.payments_qr_scan_to_payments,
                    onClick = error.onNavigateUp
                )
            )
            is QrBillError.IllegalSeparators,
            is QrBillError.InvalidAmount,
            is QrBillError.InvalidCoding,
            is QrBillError.InvalidCreditorName,
            is QrBillError.InvalidIban,
            is QrBillError.InvalidQrType,
            is QrBillError.InvalidReference,
            is QrBillError.InvalidReferenceType,
            is QrBillError.InvalidVersion,
            is QrBillError.MissingTrailer,
            is QrBillError.UnexpectedQrBillType -> ErrorScreenItem(
                titleStringRes = R.string.payments_qr_error_contents_title,
                contentStringRes = R.string.payments_qr_error_contents_content,
                mainButton = ActionButtonItem(
                    textStringRes = R.string.payments_qr_scan_to_payments,
                    onClick = (error as QrBillError.CriticalError).onNavigateUp
                )
            )
            is QrBillError.EmptyQrPayload,
            is QrBillError.ScanningError -> ErrorScreenItem(
                titleStringRes = R.string.payments_qr_error_scanning_title,
                contentStringRes = R.string.payments_qr_error_scanning_content,
                mainButton = ActionButtonItem(
                    textStringRes = R.string.payments_qr_scan_retry,
                    onClick = (error as QrBillError.RetryableError).onRetry
                ),
                secondaryButton = ActionButtonItem(
                    textStringRes = R.string.payments_qr_scan_to_manual,
                    onClick = (error as QrBillError.UnscannableError).onNavigateToManual
                )
            )
        }
}
