/*
 * Gives fragments and contexts one way to report results: errors and successes become long toasts
 * drawn by ToastView. The fragment helpers reach the context through requireContext, so they must
 * only be called while the fragment is attached.
 */
package com.mivetix.payments.presentation.extension

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.ToastView
import com.mivetix.payments.presentation.ui.view.model.AlertbarType

internal fun Fragment.handleError(error: PaymentErrorUi) = requireContext().handleError(error)

internal fun Fragment.showSuccess(message: String) = requireContext().showToast(AlertbarType.SUCCESS, message)

/**
 * Opens this app's store page, where the user can update it.
 */
internal fun Fragment.openPlayStore() =
    requireContext().openBrowser(PLAY_STORE_URL + requireContext().packageName)

/**
 * Shows the error's message in an error toast.
 */
internal fun Context.handleError(error: PaymentErrorUi) {
    // The when is an expression with no else branch, so a new PaymentErrorUi case fails to compile
    // until it is given a message here.
    val messageRes = when (error) {
        PaymentErrorUi.GenericError -> R.string.payments_error_generic_message
        PaymentErrorUi.NoAccounts -> R.string.payments_error_no_accounts_message
        PaymentErrorUi.ReferenceNumberNotValid -> R.string.payments_details_error_reference_number_not_valid
        PaymentErrorUi.EBillPortalCannotBeOpened -> R.string.payments_ebill_portal_error_message
    }
    showToast(AlertbarType.ERROR, getString(messageRes))
}

private fun Context.showToast(type: AlertbarType, message: String) {
    // The custom view setter of Toast is deprecated, hence the suppression; ToastView supplies the
    // styling for the alert type.
    @Suppress("DEPRECATION")
    Toast(this).apply {
        view = ToastView(this@showToast, type, message)
        duration = Toast.LENGTH_LONG
    }.show()
}

/**
 * The app's package name is appended to this prefix to form its store page address.
 */
private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="
