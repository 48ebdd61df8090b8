/*
 * Hosts one sign-up form page as a Compose screen that renders the view model's state and errors
 * and forwards field edits and layout positions back to the view model. Page moves go through
 * intentChangePage. The observed state switches the activity's back callback on only after the
 * first page, so back steps through pages before it can leave. Snack messages with a tracking
 * prefix become screen tracking, and the view model's password route moves on to the password
 * screen.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.hideKeyboard
import com.mivetix.onboarding.presentation.extension.navigateToWeb
import com.mivetix.onboarding.presentation.extension.observeErrorDataState
import com.mivetix.onboarding.presentation.extension.openFileFromUrl
import com.mivetix.onboarding.presentation.extension.safeShow
import com.mivetix.onboarding.presentation.ui.screen.base.AFragment
import com.mivetix.onboarding.presentation.ui.screen.base.ATrackedActivity
import com.mivetix.onboarding.presentation.ui.screen.base.TrackerScreen
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.datepicker.DatePickerDialogFragment
import com.mivetix.onboarding.presentation.ui.screen.form.FormData
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpRoute
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

internal class SignUpPageFragment :
    AFragment<FormData, SignUpRoute.SignUpPageRoute>() {

    companion object {

        // String in ISO 8601
        private const val MINIMUM_LEGAL_BIRTHDATE = "1900-01-01"

        /**
         * A getter rather than a stored value, so the 18-year limit is recomputed from today's
         * date on each use; LocalDate.toString yields the same yyyy-MM-dd form as the minimum.
         */
        private val MAXIMUM_LEGAL_BIRTHDATE get() = LocalDate.now().minusYears(18).toString()
    }

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    override val viewModel: SignUpPageViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme(newLookAndFeel = true) {
                // Recomposes on every liveData emission; the value is null until the first one and
                // is passed on as null.
                val state = viewModel.liveData.observeAsState()
                // Error actions are routed to onAction, and dismissing an error clears it in the
                // view model.
                val errorDataState =
                    viewModel.liveError.observeErrorDataState(viewModel::onAction, viewModel::clearError)
                SignUpPageScreen(
                    data = state.value,
                    errorData = errorDataState.value,
                    updateYPositionMap = viewModel::updateYPositionMap,
                    updateValue = viewModel::updateValue,
                    gotoCountyList = ::gotoCountyList,
                    gotoDatePicker = ::gotoDatePicker,
                    gotoLinkContent = ::gotoLinkContent,
                    trackLink = ::trackLink,
                    openUrl = ::openUrl,
                    gotoNextPage = ::gotoNextPage,
                    onBack = {
                        // Go back a page while the pager handles back, otherwise leave the onboarding
                        val activity = requireActivity() as SignUpActivity
                        if (activity.handleOnBackPressed.isEnabled) {
                            // Goes through the dispatcher so the callback enabled in initView
                            // consumes the press and steps back one page instead of finishing.
                            activity.onBackPressedDispatcher.onBackPressed()
                        } else {
                            activity.exitOnboarding()
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Tied to viewLifecycleOwner so the observer stops with the view. With pagePointer 0 or no
        // state the callback is off and onBack exits; with pagePointer 2 it is on.
        viewModel.liveData.observe(viewLifecycleOwner) {
            (requireActivity() as SignUpActivity).handleOnBackPressed.isEnabled =
                (it != null) && (it.pagePointer > 0)
        }
    }

    /**
     * Not private, unlike gotoNextPage, so it can be called from outside this fragment.
     */
    fun gotoPreviousPage() {
        viewModel.intentChangePage(difference = -1)
    }

    private fun gotoNextPage() {
        viewModel.intentChangePage(difference = 1)
    }

    override fun navigate(route: SignUpRoute.SignUpPageRoute) {
        when (route) {
            SignUpRoute.SignUpPageRoute.GotoPassword -> gotoSignUpPassword()
        }
    }

    override fun renderSnack(message: String?) {
        // For "TRACK_PAGE|contact", the text after the first prefix, "contact", is tracked as a
        // page instead of shown; null and other messages fall through to the base snack.
        if (message?.startsWith("TRACK_PAGE|") == true) {
            trackPage(message.substringAfter("TRACK_PAGE|"))
        } else {
            super.renderSnack(message)
        }
    }

    private fun gotoCountyList(
        selectedCode: String,
        countryCodes: List<FormContentEntity.CountryOption>,
        stickyRow: String?,
        section: String?,
        onCountryListResult: ((String) -> Unit)
    ) {
        // Go to Country List
        CountryListDialogFragment.getInstance(
            selectedCode,
            countryCodes,
            stickyRow,
            section,
            selectable = true,
            searchFocus = false,
            newLookAndFeel = true,
            onCodeSelected = onCountryListResult,
        ).safeShow(childFragmentManager)
    }

    private fun gotoDatePicker(
        selectedDate: String?,
        onDatePickerResult: ((String) -> Unit),
        formats: List<FormContentEntity.Format>
    ) {
        // Go to Date Picker
        val hasBirthDateFormat = formats.contains(FormContentEntity.Format.LEGAL_AGE_BIRTHDATE)
        // For a legal-age birthdate field, the picker opens on the year and only allows dates from
        // 1900-01-01 up to today minus 18 years; other fields get no bounds.
        DatePickerDialogFragment.getInstance(
            selectedDate,
            startWithYear = hasBirthDateFormat,
            excludeBeforeDate = if (hasBirthDateFormat) MINIMUM_LEGAL_BIRTHDATE else null,
            excludeAfterDate = if (hasBirthDateFormat) MAXIMUM_LEGAL_BIRTHDATE else null,
            onDateSelected = onDatePickerResult
        ).safeShow(childFragmentManager)
    }

    private fun openUrl(url: String) {
        requireContext().run {
            // The check ignores case, so ".PDF" also opens as a file; a URL with anything after
            // "pdf", such as a query string, goes to the web path instead.
            if (url.lowercase().endsWith("pdf")) {
                openFileFromUrl(url)
            } else {
                // The lambda posts a localized no-browser message through the view model so it
                // appears like any other error.
                navigateToWeb(url) {
                    viewModel.postErrorMessage(getString(R.string.onboarding_error_no_web_browser))
                }
            }
        }
    }

    private fun gotoLinkContent(title: String, htmlContent: String) {
        // Go to LinkContent Page
        val action = SignUpPageFragmentDirections
            .gotoLinkContent(title, htmlContent)
        // Safe-args directions pass the title and raw HTML to the link content destination.
        findNavController().navigate(action)
    }

    private fun trackPage(id: String) {
        // The cast requires the host activity to be an ATrackedActivity, or it throws.
        val screen = TrackerScreen.SignUp.Page(id)
        (requireActivity() as ATrackedActivity).trackScreen(screen)
    }

    private fun trackLink(id: String) {
        // Tracked as a Link screen, separate from page views.
        val screen = TrackerScreen.SignUp.Link(id)
        (requireActivity() as ATrackedActivity).trackScreen(screen)
    }

    private fun gotoSignUpPassword() {
        // Go To SignUp Password
        view?.hideKeyboard()
        val action = SignUpPageFragmentDirections.gotoPassword()
        findNavController().navigate(action)
    }
}
