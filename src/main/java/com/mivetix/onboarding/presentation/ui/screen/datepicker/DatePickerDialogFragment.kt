/*
 * Shows a full-screen bottom-sheet date picker built with Compose and configured through fragment
 * arguments. getInstance packs the options into a Bundle and stores the callback in a field. On
 * view creation, initView reads the arguments, drops an inverted exclusion range, picks a start
 * date and passes everything to the view model once. The screen renders the view model's live
 * data, and a tapped date goes through setSelectedDate, which closes the sheet and calls the
 * stored callback with the date's ISO string.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import com.mivetix.onboarding.presentation.extension.isBetween
import com.mivetix.onboarding.presentation.extension.toLocalDateOrNull
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

internal class DatePickerDialogFragment : ABottomSheetDialogFragment<DatePickerData, DatePickerRoute>(isFullScreen = true) {

    override val viewModel: DatePickerViewModel by viewModel()
    /**
     * This callback is not in the Bundle, so a fragment that the system recreates starts with it
     * null. After initView it lives only in the view model.
     */
    private var onDateSelected: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme(newLookAndFeel = true) {
                    // An empty DatePickerData is shown until the live data emits. The remember
                    // call keeps the toggle reference stable across recompositions.
                    DatePickerScreen(
                        data = viewModel.liveData.observeAsState().value ?: DatePickerData.createEmptyData(),
                        toggleYearSelector = remember(viewModel) { viewModel::intentToggleYearSelector },
                        onItemSelected = ::setSelectedDate
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Skips loading again when the view model already holds data, for example after a
        // configuration change, so the user's state and the callback are kept.
        if (viewModel.data?.dataInitialized == true) return

        val startWithYear = requireArguments().getBoolean(START_WITH_YEAR_TAG, DEFAULT_START_WITH_YEAR)
        val disableWeekends = requireArguments().getBoolean(DISABLE_WEEKENDS_TAG, DEFAULT_DISABLE_WEEKENDS)
        // Strings that fail to parse are silently dropped.
        val unavailableDates = (requireArguments().getStringArray(UNAVAILABLE_DATES_TAG) ?: emptyArray())
            .toList()
            .mapNotNull { it.toLocalDateOrNull() }

        var excludeBeforeDate = requireArguments().getString(EXCLUDE_BEFORE_DATE)?.toLocalDateOrNull()
        var excludeAfterDate = requireArguments().getString(EXCLUDE_AFTER_DATE)?.toLocalDateOrNull()

        // A lower bound after the upper bound cannot form a valid window, so both bounds are
        // discarded and a snackbar is shown.
        if (excludeAfterDate != null && excludeBeforeDate != null && excludeBeforeDate.isAfter(excludeAfterDate)) {
            Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!, "Avoiding date exclusion cause of bad parameters...", Snackbar.LENGTH_SHORT).show()
            excludeBeforeDate = null
            excludeAfterDate = null
        }
        // Without a valid selected date, use today unless it lies outside the allowed range
        val selectedDate = requireArguments().getString(SELECTED_DATE_TAG)?.toLocalDateOrNull()
            ?: LocalDate.now().let { today ->
                val isTodayInRange = today.isBetween(excludeBeforeDate ?: today.minusDays(1), excludeAfterDate ?: today.plusDays(1), true)
                // A missing bound becomes yesterday or tomorrow, so it never rules out today. If
                // today falls after excludeAfterDate, that bound is used. If today falls only
                // before excludeBeforeDate, today is still chosen.
                if (isTodayInRange || excludeAfterDate == null) today else excludeAfterDate
            }

        viewModel.intentLoadData(
            selectedDate = selectedDate,
            startWithYear = startWithYear,
            disableWeekends = disableWeekends,
            excludeBeforeDate = excludeBeforeDate,
            excludeAfterDate = excludeAfterDate,
            unavailableDates = unavailableDates,
            onDateSelected = onDateSelected
        )
        // Cleared after hand-off, so from here on only the view model's copy is called.
        onDateSelected = null
    }

    private fun setSelectedDate(selectedDate: LocalDate) {
        // If the view model has no loaded data, nothing is invoked.
        dismiss()
        viewModel.data?.onDateSelected?.apply { invoke(selectedDate.toString()) }
    }

    companion object {
        private const val SELECTED_DATE_TAG = "SELECTED_DATE_TAG"
        private const val START_WITH_YEAR_TAG = "START_WITH_YEAR_TAG"
        private const val DISABLE_WEEKENDS_TAG = "DISABLE_WEEKENDS_TAG"
        private const val UNAVAILABLE_DATES_TAG = "UNAVAILABLE_DATES_TAG"
        private const val EXCLUDE_BEFORE_DATE = "EXCLUDE_BEFORE_DATE"
        private const val EXCLUDE_AFTER_DATE = "EXCLUDE_AFTER_DATE"
        const val DEFAULT_START_WITH_YEAR = false
        const val DEFAULT_DISABLE_WEEKENDS = false

        fun getInstance(
            selectedDate: String?,
            startWithYear: Boolean = DEFAULT_START_WITH_YEAR,
            disableWeekends: Boolean = DEFAULT_DISABLE_WEEKENDS,
            excludeBeforeDate: String? = null,
            excludeAfterDate: String? = null,
            unavailableDates: List<String> = emptyList(),
            onDateSelected: (String) -> Unit = {}
        ): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                arguments = bundleOf(
                    SELECTED_DATE_TAG to selectedDate,
                    START_WITH_YEAR_TAG to startWithYear,
                    DISABLE_WEEKENDS_TAG to disableWeekends,
                    UNAVAILABLE_DATES_TAG to unavailableDates.toTypedArray()
                ).apply {
                    // Bounds are added only when non-null, so getString later returns null for any
                    // missing bound.
                    excludeBeforeDate?.let { putString(EXCLUDE_BEFORE_DATE, excludeBeforeDate) }
                    excludeAfterDate?.let { putString(EXCLUDE_AFTER_DATE, excludeAfterDate) }
                }
                // Set as a plain field because lambdas are not put into the Bundle.
                this.onDateSelected = onDateSelected
            }
        }
    }
}
