/*
 * Shows the country picker as a Compose dialog and returns the chosen code through a callback.
 * getInstance puts the preselected code in the arguments and the callback in a field.
 * onViewCreated moves the callback into the view model so it survives configuration changes, and
 * setSelectedCode dismisses the dialog before invoking it. The screen content comes from
 * CountryStateMachine over the view model's states, while error events are collected during
 * composition and shown as toasts.
 */
package com.mivetix.payments.presentation.ui.screen.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.mivetix.payments.domain.country.usecase.CountryListUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.ui.screen.base.DialogFragment
import com.mivetix.payments.presentation.ui.screen.country.view.CountryStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen country picker; the chosen code goes to the callback given to getInstance.
 */
class CountryListDialogFragment : DialogFragment(true) {
    private val viewModel: CountryListViewModel by viewModel()

    /**
     * Set only between getInstance and onViewCreated, then kept by the view model.
     */
    private var onCodeSelected: ((String) -> Unit)? = null

    /**
     * Read lazily from the arguments, which survive recreation; null when no country was
     * preselected.
     */
    private val selectedCode by lazy { arguments?.getString(SELECTED_COUNTRY_CODE_TAG) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PaymentsTheme {
                    val scaffoldState = rememberScaffoldState()

                    // Keyed on Unit, the tracking runs once when the content enters composition,
                    // not on every recomposition.
                    LaunchedEffect(Unit) { trackScreen() }

                    viewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let { onEvent(it) }

                    PaymentsScaffold(state = scaffoldState) {
                        // The dismiss, selection and store callbacks are passed as method
                        // references, so the state machine never touches the fragment itself.
                        CountryStateMachine(
                            viewModel.viewStates,
                            selectedCode,
                            this@CountryListDialogFragment::dismiss,
                            this@CountryListDialogFragment::setSelectedCode,
                            this@CountryListDialogFragment::openPlayStore
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the field is null, so the callback the view model already holds is kept
        // rather than overwritten.
        onCodeSelected?.let {
            viewModel.onCodeSelected = it
            onCodeSelected = null
        }
    }

    private fun onEvent(event: CountryListUseCase.CountryEvent) {
        when (event) {
            is CountryListUseCase.CountryEvent.Error -> handleError(event.error)
        }
    }

    private fun setSelectedCode(code: String) {
        dismiss()
        // The callback is read from the view model, because onViewCreated has already cleared the
        // field.
        viewModel.onCodeSelected?.invoke(code)
    }

    private fun trackScreen() = getKoinScope().get<PaymentsActionManager>()
        .trackEvent(AnalyticsEvent.GenericPayments.CountryList)

    companion object {
        private const val SELECTED_COUNTRY_CODE_TAG = "SELECTED_COUNTRY_CODE_TAG"

        // A lambda cannot go into the arguments bundle, so it stays in a field until onViewCreated
        // hands it to the view model.
        fun getInstance(selectedCountryCode: String?, onCountryCodeSelected: (String) -> Unit) =
            CountryListDialogFragment().apply {
                arguments = bundleOf(SELECTED_COUNTRY_CODE_TAG to selectedCountryCode)
                onCodeSelected = onCountryCodeSelected
            }
    }
}
