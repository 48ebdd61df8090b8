package com.mivetix.onboarding.presentation.extension

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.mivetix.onboarding.presentation.R

/**
 * Shows a dialog the user can only leave through its buttons: [positiveListener] ("continue") and,
 * when given, [negativeListener] ("close").
 */
fun Fragment.showBlockingAlertDialog(
    message: String,
    positiveListener: (DialogInterface, Int) -> Unit,
    negativeListener: ((DialogInterface, Int) -> Unit)? = null,
): AlertDialog {
    val builder = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.onboarding_continue, positiveListener)
    negativeListener?.let { builder.setNegativeButton(R.string.onboarding_close, it) }
    return builder.show()
}
