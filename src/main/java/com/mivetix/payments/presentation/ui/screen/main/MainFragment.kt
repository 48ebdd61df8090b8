/*
 * Shows the main payments screen as a Compose view inside a Fragment and turns user actions from
 * that screen into navigation. Four Koin view models back the screen, and bound callbacks are
 * handed to MainContent so that taps come back into this fragment. Each time the view is created,
 * states that are already loaded are refreshed before the content is set. Events from the
 * payment-list, available-payment and e-bill tutorial use cases arrive through overloaded onEvent
 * methods. These either open dialogs on childFragmentManager or start PaymentsMainActivity with a
 * start destination. Analytics are sent through a PaymentsActionManager looked up from the Koin
 * scope on each call.
 */
package com.mivetix.payments.presentation.ui.screen.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.safeShow
import com.mivetix.payments.presentation.extension.updateTitle
import com.mivetix.payments.presentation.navigation.model.toStartDestination
import com.mivetix.payments.presentation.ui.screen.PaymentsMainActivity
import com.mivetix.payments.presentation.ui.screen.availablepayment.AvailablePaymentViewModel
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.mapper.toNavItem as toAddressNavItem
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListDialogFragment
import com.mivetix.payments.presentation.ui.screen.beneficiarysearch.BeneficiarySearchViewModel
import com.mivetix.payments.presentation.ui.screen.ebill.portal.EBillPortalDialog
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialDestinations
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialViewModel
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentListViewModel
import com.mivetix.payments.presentation.ui.screen.paymentlist.PaymentsListFilterDialogFragment
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListPresenter
import com.mivetix.payments.presentation.ui.screen.main.view.MainContent
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds no navigation state of its own apart from the two remembered Compose flags. Every screen
 * change starts a new PaymentsMainActivity or shows a dialog.
 */
internal class MainFragment : Fragment() {

    /**
     * Scoped to this fragment, so it is cleared along with the fragment. The tutorial and search
     * models below are scoped the same way.
     */
    val availablePaymentViewModel: AvailablePaymentViewModel by viewModel()
    /**
     * Scoped to the activity, so its loaded state outlives this fragment's view. That is why
     * listenersStates can find Success or Error values already present on recreation.
     */
    val paymentListViewModel: PaymentListViewModel by activityViewModel()
    val beneficiarySearchViewModel: BeneficiarySearchViewModel by viewModel()
    val eBillTutorialViewModel: EBillTutorialViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Runs inside onCreateView before setContent, so the refresh happens on every view
            // creation and not only on the first one.
            listenersStates()

            setContent {

                // Keyed on Unit, so the screen is tracked once each time this content enters
                // composition, not on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    trackScreen()
                }

                // Remembered only for the life of this composition; a recreated view starts again
                // at false.
                var shouldShowAppUpdate by remember { mutableStateOf(false) }
                var shouldShowEBillTutorial by remember { mutableStateOf(false) }

                PaymentsTheme {
                    val showAppUpdate: () -> Unit = { shouldShowAppUpdate = true }
                    // Bound function references, so the callbacks act on this fragment instance.
                    val goToBeneficiarySearch = kotlin.run { ::showBeneficiaryList }
                    val filter = kotlin.run { ::onFilterClicked }
                    val onListEvent: (PaymentListUseCase.PaymentListEvent) -> Unit = { onEvent(it) }
                    val onAvailablePayment: (GetAvailablePaymentUseCase.AvailablePaymentEvent) -> Unit = { onEvent(it) }
                    val onShowEBillTutorial: () -> Unit = { eBillTutorialViewModel.checkTutorialShownFirstTime() }
                    val onNavigateToTutorial: (EBillTutorialUseCase.EBillTutorialEvent) -> Unit = { onEvent(it) }

                    // Arguments are positional, and four of them share the type () -> Unit.
                    // Changing their order here or in MainContent would silently swap actions, for
                    // example filter and beneficiary search.
                    MainContent(
                        filter,
                        goToBeneficiarySearch,
                        showAppUpdate,
                        onShowEBillTutorial,
                        onNavigateToTutorial,
                        onAvailablePayment,
                        onListEvent,
                        shouldShowAppUpdate,
                        shouldShowEBillTutorial
                    )
                }
            }
        }
    }

    // Refreshes the already loaded states when the view is created again
    private fun listenersStates() {
        // Resetting the title here restores the payment-list title when returning to this screen.
        // The safe casts below act only on Success or Error; any other state yields null and is
        // left untouched.
        requireActivity().updateTitle(titleFactory = ScreenTitle.PAYMENT_LIST)

        (paymentListViewModel.viewStates.value as? PaymentListUseCase.PaymentListState.Success)?.let { state ->
            state.paymentList.onRefreshListTriggered()
        }

        (paymentListViewModel.viewStates.value as? PaymentListUseCase.PaymentListState.Error)?.let { state ->
            state.ui.onErrorRetryClicked()
        }

        (availablePaymentViewModel.viewStates.value as? GetAvailablePaymentUseCase.AvailablePaymentState.Success)?.let { state ->
            state.ui.reInitialize()
        }
    }

// region Payment List

    fun onFilterClicked() {
        // Shown on the child fragment manager, so the dialog belongs to this fragment rather than
        // to the activity.
        val dialog = PaymentsListFilterDialogFragment.getInstance()
        dialog.safeShow(childFragmentManager)
    }

    /**
     * Kotlin selects one of the three onEvent overloads by the declared parameter type of the
     * lambda in setContent that calls it.
     */
    private fun onEvent(event: PaymentListUseCase.PaymentListEvent) {
        when (event) {
            is PaymentListUseCase.PaymentListEvent.NavigationEvent -> navigateTo(event)
        }
    }

    private fun navigateTo(event: PaymentListUseCase.PaymentListEvent.NavigationEvent) {
        when (event) {
            is PaymentListUseCase.PaymentListEvent.NavigationEvent.NavigateToPaymentDetails -> {
                // with brings PaymentListPresenter's extension into scope to turn the tapped list
                // entry into the item carried by the destination.
                val existingPaymentDetailsScreenItem =
                    with(PaymentListPresenter) { event.paymentList.toExistingPaymentDetailsScreenItem() }
                PaymentsMainActivity.start(
                    requireContext(),
                    MainDestination.ToExistingPaymentDetails(existingPaymentDetailsScreenItem).toStartDestination()
                )
            }
        }
    }

// endregion

// region E-Bills

    private fun onEvent(event: GetAvailablePaymentUseCase.AvailablePaymentEvent) {
        // Error events are passed to the handleError extension; navigation events go to the
        // matching navigateTo overload.
        when (event) {
            is GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent -> navigateTo(event)

            is GetAvailablePaymentUseCase.AvailablePaymentEvent.Error -> handleError(event.error)
        }
    }

    private fun navigateTo(event: GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent) {

        // Only the terms-and-conditions branch sets this to true, and it becomes the third
        // argument to start. For example, NavigateToQr starts ToQrBill with false, while the terms
        // event starts ToTermsAndConditions with true.
        var isFromEBill = false

        // A null result means no activity is started. The e-bill modal branch shows a dialog and
        // returns null.
        val destination: MainDestination? = when (event) {
            GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToDomestic ->
                MainDestination.ToDomestic

            GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToInternational -> null

            GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToQr ->
                MainDestination.ToQrBill

            is GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillModal -> {
                trackEBillScreen()
                // The invoice count from the event is passed to the dialog when it is created.
                val dialog = EBillPortalDialog.getInstance(event.invoicesCount)
                dialog.safeShow(childFragmentManager)
                null
            }

            GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillTermsAndConditions -> {
                trackEBillScreen()
                isFromEBill = true
                MainDestination.ToTermsAndConditions
            }
            GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillError ->
                MainDestination.ToEBillError
        }

        // The flag is read only after the when has finished, so the assignment made inside the
        // terms branch is already in effect.
        destination?.let {
            PaymentsMainActivity.start(requireContext(), it.toStartDestination(), isFromEBill)
        }
    }

    /**
     * Only NavigateToTutorial is acted on; the else branch ignores every other tutorial event.
     */
    private fun onEvent(event: EBillTutorialUseCase.EBillTutorialEvent) {
        when (event) {
            // Tracked as an e-bill screen and started with isToolbarHided = true, like the
            // terms-and-conditions path.
            EBillTutorialUseCase.EBillTutorialEvent.NavigationEvent.NavigateToTutorial -> {
                trackEBillScreen()
                PaymentsMainActivity.start(
                    context = requireContext(),
                    startDestination = EBillTutorialDestinations.ToTutorial.toStartDestination(),
                    isToolbarHided = true
                )
            }
            else -> Unit
        }
    }

// endregion

// region Payment Details

    fun showBeneficiaryList() {
        // Each callback calls back into a navigation method of this fragment, so the dialog itself
        // starts no activity.
        val dialog = BeneficiaryListDialogFragment.getInstance(
            gotoBeneficiaryAddress = { beneficiary, paymentType -> gotoBeneficiaryAddress(beneficiary, paymentType) },
            gotoPaymentDetails = { beneficiary, address, paymentType, currencyAmount ->
                gotoPaymentDetails(
                    beneficiary,
                    address,
                    paymentType,
                    currencyAmount
                )
            },
            gotoInternationalPayment = { gotoInternationalPayment() }
        )
        dialog.safeShow(childFragmentManager)
    }

// endregion

// region Navigation

    fun gotoBeneficiaryAddress(beneficiaryInfo: BeneficiaryUi, paymentType: PaymentTypeUi) {
        // valueOf maps by constant name, so a PaymentTypeUi constant X becomes PaymentTypeItem.X.
        // valueOf throws IllegalArgumentException if PaymentTypeItem has no constant with that
        // name.
        PaymentsMainActivity.start(
            requireContext(),
            MainDestination.ToBeneficiaryAddress(
                beneficiaryInfo.toNavItem(),
                paymentType = PaymentTypeItem.valueOf(paymentType.name)
            ).toStartDestination()
        )
    }

    fun gotoPaymentDetails(
        beneficiaryInfo: BeneficiaryUi,
        addressUi: BeneficiaryAddressUi?,
        paymentTypeUi: PaymentTypeUi,
        currencyAmountUi: CurrencyAmountUi?
    ) {
        // Address and amount are optional; a null value is passed on as null instead of being
        // mapped. The payment type uses the same name-based valueOf mapping as
        // gotoBeneficiaryAddress.
        PaymentsMainActivity.start(
            requireContext(),
            MainDestination.ToPaymentDetails(
                beneficiaryInfo.toNavItem(),
                addressUi?.toAddressNavItem(),
                paymentType = PaymentTypeItem.valueOf(paymentTypeUi.name),
                currencyAmountUi?.toNavItem()
            ).toStartDestination()
        )
    }

    fun gotoInternationalPayment() {
        // Starts with no beneficiary or amount data; only the destination is passed.
        PaymentsMainActivity.start(requireContext(), MainDestination.ToInternational.toStartDestination())
    }

// endregion

// region Analytics

    fun trackScreen() = getKoinScope().get<PaymentsActionManager>()
        .trackEvent(AnalyticsEvent.GenericPayments.MainScreen)

    /**
     * Called from the e-bill modal, terms-and-conditions and tutorial paths, so all three log the
     * same EBillPortalBtn event.
     */
    private fun trackEBillScreen() = getKoinScope().get<PaymentsActionManager>()
        .trackEvent(AnalyticsEvent.EBIllPayments.EBillPortalBtn)

// endregion Analytics
}
