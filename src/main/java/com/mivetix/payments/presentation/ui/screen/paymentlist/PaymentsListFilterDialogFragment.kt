/*
 * Shows the payment list filter as a bottom sheet whose Compose content is driven by the
 * activity-scoped view model's state flow. The filter composable gets callbacks to dismiss the
 * sheet and to open a date picker for the start or end of a custom range. Each picker opens on the
 * filter item's current date, blocks future dates, and reports the picked day in millis through
 * the item's onCustomDateSelected, with null for the other bound.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.safeShow
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerDialogFragment
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterScreenItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.view.PaymentListFilterStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.threeten.bp.LocalDate

class PaymentsListFilterDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved from the activity, so the sheet shares the view model instance of its host screen
     * instead of creating one of its own.
     */
    private val viewModel by activityViewModel<PaymentListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Payments_Theme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val context = requireContext()
        // The whole sheet body is Compose; no XML layout is inflated.
        return ComposeView(context).apply {
            setContent {
                PaymentsTheme {
                    PaymentListFilterStateMachine(
                        viewStates = viewModel.viewStates,
                        onDismiss = ::dismiss,
                        showCalendarStartDate = ::showCalendarStartDate,
                        showCalendarEndDate = ::showCalendarEndDate,
                    )
                }
            }
        }
    }

    private fun showCalendarStartDate(
        screenItem: PaymentListFilterScreenItem,
    ) {
        // The stored start date is converted to a LocalDate so the picker can preselect it.
        val currentStartDate = PaymentDateFormatter.mapExecutionDateToLocalDateOrToday(screenItem.startDate)
        DatePickerDialogFragment.getInstance(
            item = DatePickerItem(
                selectedDate = currentStartDate,
                disableWeekends = false, disablePastDates = false, disableFutureDates = true,
            ),
            onDatePicked = { newStartDate: LocalDate ->
                screenItem.onCustomDateSelected.invoke(
                    PaymentDateFormatter.toMillis(newStartDate),
                    null,
                )
            },
        ).safeShow(childFragmentManager)
    }

    private fun showCalendarEndDate(
        screenItem: PaymentListFilterScreenItem,
    ) {
        val currentEndDate = PaymentDateFormatter.mapExecutionDateToLocalDateOrToday(screenItem.endDate)
        DatePickerDialogFragment.getInstance(
            item = DatePickerItem(
                selectedDate = currentEndDate,
                disableWeekends = false, disablePastDates = false, disableFutureDates = true,
            ),
            onDatePicked = { newEndDate: LocalDate ->
                screenItem.onCustomDateSelected.invoke(
                    null,
                    PaymentDateFormatter.toMillis(newEndDate),
                )
            },
        ).safeShow(childFragmentManager)
    }

    companion object {
        /**
         * Takes no arguments because all filter state comes from the shared view model.
         */
        fun getInstance(): PaymentsListFilterDialogFragment =
            PaymentsListFilterDialogFragment()
    }
}
