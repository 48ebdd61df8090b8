/*
 * Shows a beneficiary list dialog built with Compose and turns the view model's one-shot events
 * into error handling or navigation through callbacks supplied by the caller. getInstance stores
 * the three callbacks in fields, and onViewCreated moves them into the view model and clears the
 * fields. Navigation then always reads the callbacks from the view model. Screen state is rendered
 * by BeneficiaryListStateMachine, while a screen-tracking event is sent when the composition
 * starts.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListEvent
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListEvent.NavigationEvent.NavigateToBeneficiaryAddress
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListEvent.NavigationEvent.NavigateToInternational
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase.BeneficiaryListEvent.NavigationEvent.NavigateToPaymentDetails
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.analytics.AnalyticsEvent.GenericPayments
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.ui.screen.base.DialogFragment
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.view.BeneficiaryListStateMachine
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class BeneficiaryListDialogFragment : DialogFragment(true) {

  private val viewModel: BeneficiaryListViewModel by viewModel()

  /**
   * These three fields are non-null only between getInstance and onViewCreated; after that the
   * view model owns the callbacks.
   */
  private var gotoBeneficiaryAddress: ((BeneficiaryUi, PaymentTypeUi) -> Unit)? = null
  private var gotoPaymentDetails: ((BeneficiaryUi, BeneficiaryAddressUi?, PaymentTypeUi, CurrencyAmountUi?) -> Unit)? = null
  private var gotoInternationalPayment: (() -> Unit)? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ComposeView(requireContext()).apply {
      setContent {
        val scaffoldState = rememberScaffoldState()

        // The event is read as Compose state, so each new value triggers recomposition; only a
        // non-null result from contentIfNotHandled reaches onEvent.
        viewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let {
          onEvent(it)
        }

        // The Unit key never changes, so tracking runs when this content first enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
          trackScreen()
        }

        PaymentsTheme {
          PaymentsScaffold(
            state = scaffoldState
          ) {
            // States come straight from the view model's flow; back press closes the dialog and
            // the update action opens the store listing.
            BeneficiaryListStateMachine(
              viewModel.viewStates,
              onBackPressed = ::dismiss,
              onAppUpdate = this@BeneficiaryListDialogFragment::openPlayStore
            )
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Hand the callbacks over to the view model so they outlive this fragment instance
    gotoBeneficiaryAddress?.also {
      // A fragment the system recreates is built without getInstance, so its fields are null and
      // these blocks are skipped, leaving the view model's earlier callbacks in place.
      viewModel.gotoBeneficiaryAddress = it
      gotoBeneficiaryAddress = null
    }
    gotoPaymentDetails?.also {
      viewModel.gotoPaymentDetails = it
      gotoPaymentDetails = null
    }
    gotoInternationalPayment?.also {
      viewModel.gotoInternationalPayment = it
      gotoInternationalPayment = null
    }
  }

  private fun gotoBeneficiaryAddress(beneficiaryUi: BeneficiaryUi, paymentTypeUi: PaymentTypeUi) {
    // The safe call makes navigation a no-op if the view model never received a callback.
    viewModel.gotoBeneficiaryAddress?.invoke(beneficiaryUi, paymentTypeUi)
  }

  private fun gotoPaymentDetails(
    beneficiaryUi: BeneficiaryUi,
    beneficiaryAddressUi: BeneficiaryAddressUi?,
    paymentTypeUi: PaymentTypeUi,
    currencyAmountUi: CurrencyAmountUi?
  ) {
    viewModel.gotoPaymentDetails?.invoke(
      beneficiaryUi,
      beneficiaryAddressUi,
      paymentTypeUi,
      currencyAmountUi
    )
  }

  private fun gotoInternationalPayment() {
    viewModel.gotoInternationalPayment?.invoke()
  }

  /**
   * Error events go to the shared handleError extension, and every navigation subtype goes to
   * navigateTo.
   */
  private fun onEvent(event: BeneficiaryListEvent) {
    when (event) {
      is BeneficiaryListEvent.Error -> handleError(event.error)
      is BeneficiaryListEvent.NavigationEvent -> navigateTo(event)
    }
  }

  /**
   * The when covers all three navigation events; NavigateToInternational is matched by equality
   * because it carries no data.
   */
  private fun navigateTo(event: BeneficiaryListEvent.NavigationEvent) {
    when (event) {
      is NavigateToBeneficiaryAddress -> gotoBeneficiaryAddress(event.beneficiary, event.paymentType)
      is NavigateToPaymentDetails -> gotoPaymentDetails(
        event.beneficiary,
        event.address,
        event.paymentType,
        event.currency
      )
      NavigateToInternational -> gotoInternationalPayment()
    }
  }

  private fun trackScreen() {
    // The action manager is looked up from the Koin scope on each call instead of being held in a
    // field.
    getKoinScope().get<PaymentsActionManager>()
      .trackEvent(GenericPayments.SearchBeneficiary)
  }

  companion object {

    fun getInstance(
      gotoBeneficiaryAddress: (BeneficiaryUi, PaymentTypeUi) -> Unit,
      gotoPaymentDetails: (BeneficiaryUi, BeneficiaryAddressUi?, PaymentTypeUi, CurrencyAmountUi?) -> Unit,
      gotoInternationalPayment: () -> Unit
    ): BeneficiaryListDialogFragment {
      // The callbacks are set on plain fields, not the arguments Bundle. They survive recreation
      // only because onViewCreated has already copied them into the view model.
      return BeneficiaryListDialogFragment().also {
        it.gotoBeneficiaryAddress = gotoBeneficiaryAddress
        it.gotoPaymentDetails = gotoPaymentDetails
        it.gotoInternationalPayment = gotoInternationalPayment
      }
    }
  }
}
