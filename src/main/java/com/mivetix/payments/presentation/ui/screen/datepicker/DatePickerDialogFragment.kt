/*
 * Shows a date picker as a dialog whose content is a Compose DatePickerView, set up from a
 * DatePickerItem passed in the fragment arguments. getInstance puts the item in the arguments
 * bundle and keeps the callback in a plain field. The item is read lazily during composition.
 * Picking a date calls the callback and then dismisses the dialog.
 */
package com.mivetix.payments.presentation.ui.screen.datepicker

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.mivetix.payments.presentation.extension.setFullWidth
import com.mivetix.payments.presentation.ui.screen.datepicker.view.DatePickerView
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.threeten.bp.LocalDate

class DatePickerDialogFragment : DialogFragment() {

    /**
     * Throws IllegalArgumentException when the arguments or the stored item are absent, on first
     * access during composition.
     */
    private val item by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and above use the typed overload; older versions fall back to the
                // deprecated untyped call.
                arguments?.getParcelable(ITEM_TAG, DatePickerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable(ITEM_TAG)
            },
        )
    }

    /**
     * Not saved in the bundle, so it is null unless getInstance set it on this instance; the safe
     * call then only dismisses.
     */
    private var onDatePicked: ((LocalDate) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                PaymentsTheme {
                    DatePickerView(
                        modifier = Modifier.fillMaxWidth(),
                        item = item,
                        onDatePicked = {
                            onDatePicked?.invoke(it)
                            dismiss()
                        },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullWidth()
    }

    companion object {
        private const val ITEM_TAG = "ITEM_TAG"

        fun getInstance(item: DatePickerItem, onDatePicked: (LocalDate) -> Unit): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                // The key must match the one the lazy item reads.
                arguments = bundleOf(ITEM_TAG to item)
                this.onDatePicked = onDatePicked
            }
        }
    }
}
