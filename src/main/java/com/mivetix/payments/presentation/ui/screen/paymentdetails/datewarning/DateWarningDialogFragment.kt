/*
 * Shows a Compose dialog that presents a suggested payment date and lets the user accept it or
 * close it. getInstance stores the raw date string in the argument bundle and keeps the accept
 * callback in a field. navArgs reads the bundle back, and suggestedDate formats it for
 * DateWarningScreen. The screen's button calls gotoAccepted, while its close action only
 * dismisses.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.datewarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs

import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.ui.screen.base.DialogFragment
import com.mivetix.payments.presentation.ui.screen.paymentdetails.datewarning.view.DateWarningScreen
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme

class DateWarningDialogFragment : DialogFragment(true) {

    companion object {
        fun getInstance(suggestedDate: String, onAccepted: () -> Unit): DateWarningDialogFragment {
            return DateWarningDialogFragment().apply {
                arguments = DateWarningDialogFragmentArgs(suggestedDate).toBundle()
                this.onAccepted = onAccepted
            }
        }
    }

    private val args by navArgs<DateWarningDialogFragmentArgs>()
    /**
     * The callback is held only in memory and not in the arguments. A fragment the system
     * recreates with its no-arg constructor has null here, and gotoAccepted then only dismisses.
     */
    private var onAccepted: (() -> Unit)? = null

    // Empty when the suggested date is not a valid ISO date
    internal val suggestedDate: String
        get() = with(PaymentDateFormatter) {
            // The value is recomputed on every read: the date is parsed, converted to millis, then
            // formatted. A null at any step of the safe-call chain falls through to orEmpty.
            isoDateToLocalDate(args.suggestedDate)
                ?.let { toMillis(it) }
                ?.let { mapExecutionDateToString(it, 3) }
                .orEmpty()
        }

    internal fun gotoAccepted() {
        dismiss()
        onAccepted?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            PaymentsTheme {
                DateWarningScreen(
                    suggestedDate = suggestedDate,
                    onButtonClicked = ::gotoAccepted,
                    onCloseClicked = ::dismiss
                )
            }
        }
    }
}
