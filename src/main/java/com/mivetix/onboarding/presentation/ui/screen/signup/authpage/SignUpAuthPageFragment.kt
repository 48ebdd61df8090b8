/*
 * Runs one page-by-page sign-up form as a Compose screen. Field edits, page changes and errors go
 * to SignUpAuthPageViewModel, while this fragment handles the country and date pickers, links,
 * tracking and the final move to processing. The view model's liveData feeds the composed screen
 * and also, through initView, decides whether the activity's back handler is enabled. Routes from
 * the view model arrive through navigate. Tracking requests arrive as specially prefixed snack
 * messages that renderSnack catches.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.authpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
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
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageScreen
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import java.util.Locale

class SignUpAuthPageFragment : AFragment<FormData, SignUpRoute.SignUpAuthPageRoute>() {

    override val viewModel: SignUpAuthPageViewModel by viewModel()

    companion object {

        // Earliest date the picker allows when a field asks for a legal-age birthdate.
        private const val MINIMUM_LEGAL_BIRTHDATE = "1900-01-01"
        // A getter, so the bound is worked out again on each read and moves with the current date:
        // today minus 18 years, as an ISO-8601 string from LocalDate.toString.
        private val MAXIMUM_LEGAL_BIRTHDATE: String
            get() = LocalDate.now().minusYears(18).toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingTheme(newLookAndFeel = true) {
                    // Stays null until liveData emits, so SignUpPageScreen must accept missing
                    // data.
                    val data by viewModel.liveData.observeAsState()

                    // Errors shown here send their actions and dismissals back to the view model.
                    val errorDataState = observeErrorDataState(
                        viewModel.liveError,
                        onAction = viewModel::onAction,
                        dismiss = viewModel::clearError
                    )

                    SignUpPageScreen(
                        data = data,
                        errorData = errorDataState.value,
                        updateYPositionMap = viewModel::updateYPositionMap,
                        updateValue = viewModel::updateValue,
                        gotoCountyList = ::gotoCountyList,
                        gotoDatePicker = ::gotoDatePicker,
                        trackLink = ::trackLink,
                        gotoLinkContent = ::gotoLinkContent,
                        openUrl = ::openUrl,
                        gotoNextPage = { viewModel.intentChangePage(difference = 1) },
                        onBack = {
                            // Go back a page while possible, otherwise leave the onboarding
                            val activity = (requireActivity() as SignUpActivity)
                            if (activity.handleOnBackPressed.isEnabled) {
                                // Passing the press to the dispatcher lets the enabled activity
                                // handler consume it.
                                activity.onBackPressedDispatcher.onBackPressed()
                            } else {
                                // The handler is disabled when there is no data or the form is on
                                // its first page, so back leaves the flow.
                                activity.exitOnboarding()
                            }
                        },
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
        val liveData = viewModel.liveData

        liveData.observe(viewLifecycleOwner) { data ->
            val activity = (requireActivity() as SignUpActivity)
            // For example, pagePointer 2 enables the handler and 0 disables it. While it is
            // disabled, a system back press goes on to the next callback instead of changing page.
            activity.handleOnBackPressed.isEnabled = data != null && data.pagePointer > 0
        }
    }

    fun gotoPreviousPage() {
        viewModel.intentChangePage(difference = -1)
    }

    override fun navigate(route: SignUpRoute.SignUpAuthPageRoute) {
        when (route) {
            // Only one route exists, so completion is the only navigation the view model can
            // trigger here.
            SignUpRoute.SignUpAuthPageRoute.GotoCompleted -> gotoSignUpCompleted()
        }
    }

    override fun renderSnack(message: String?) {
        // Messages with this prefix carry a page id to track instead of text to show
        val tracking = "TRACK_PAGE|"
        // For example, "TRACK_PAGE|address" tracks the page id "address" and shows nothing. A null
        // message fails the check and goes to super.
        if (message?.startsWith(tracking) == true) {
            trackPage(message.substringAfter(tracking))
        } else {
            super.renderSnack(message)
        }
    }

    private fun gotoCountyList(
        selectedCountryCode: String,
        countries: List<FormContentEntity.CountryOption>,
        searchBar: String?,
        title: String?,
        callback: (code: String) -> Unit,
    ) {
        // The search-bar text is passed as description and the title as placeholder. The chosen
        // code comes back through the form's callback.
        CountryListDialogFragment.getInstance(
            selectedCode = selectedCountryCode,
            countryOptions = countries,
            description = searchBar,
            placeholder = title,
            selectable = true,
            searchFocus = false,
            newLookAndFeel = true,
            onCodeSelected = callback
        ).safeShow(childFragmentManager)
    }

    private fun gotoDatePicker(
        currentDate: String?,
        callback: (date: String) -> Unit,
        availableFormat: List<FormContentEntity.Format>,
    ) {
        // Only the LEGAL_AGE_BIRTHDATE format limits the selectable range and opens the picker on
        // year choice. Other date fields get no bounds.
        val isLegal = availableFormat.contains(FormContentEntity.Format.LEGAL_AGE_BIRTHDATE)

        DatePickerDialogFragment.getInstance(
            selectedDate = currentDate,
            startWithYear = isLegal,
            excludeBeforeDate = if (isLegal) MINIMUM_LEGAL_BIRTHDATE else null,
            excludeAfterDate = if (isLegal) MAXIMUM_LEGAL_BIRTHDATE else null,
            onDateSelected = callback
        ).safeShow(childFragmentManager)
    }

    private fun openUrl(url: String) {
        val mContext = requireContext()
        // The suffix check ignores case, so ".../Terms.PDF" is opened as a file rather than in the
        // browser.
        if (url.lowercase(Locale.ROOT).endsWith("pdf")) {
            mContext.openFileFromUrl(url)
        } else {
            // The lambda sends the no-web-browser message through the view model, so it appears
            // through the normal error flow.
            mContext.navigateToWeb(url) {
                viewModel.postErrorMessage(mContext.getString(R.string.onboarding_error_no_web_browser))
            }
        }
    }


    private fun gotoLinkContent(title: String, url: String) {
        // The generated directions carry the title and url to the link-content destination.
        findNavController().navigate(
            SignUpAuthPageFragmentDirections.gotoLinkContent(
                title,
                url,
            )
        )
    }

    /**
     * Expects the host activity to be an ATrackedActivity, or the cast throws.
     */
    private fun trackPage(id: String) {
        (requireActivity() as ATrackedActivity).trackScreen(TrackerScreen.SignUp.Page(id))
    }

    private fun trackLink(id: String) {
        (requireActivity() as ATrackedActivity).trackScreen(TrackerScreen.SignUp.Link(id))
    }

    private fun gotoSignUpCompleted() {
        // The view may already be null, so the call is skipped in that case. The keyboard is
        // hidden before leaving for processing.
        view?.hideKeyboard()
        findNavController().navigate(
            SignUpAuthPageFragmentDirections.gotoProcessing(ProcessingFromEntity.AUTH)
        )
    }
}
