/*
 * Shows a Compose currency picker in a dialog whose selected code and payment type come from
 * fragment arguments written by getInstance. The view model exposes the use case's state and event
 * flows: states feed CurrencyStateMachine, while error events go to onEvent. The selection
 * callback starts as a fragment field, moves into the view model in onViewCreated, and is invoked
 * from there after the dialog is dismissed on a pick.
 */
package com.mivetix.payments.presentation.ui.screen.currency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.mivetix.payments.domain.currency.usecase.CurrencyListUseCase
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.extension.openPlayStore
import com.mivetix.payments.presentation.ui.screen.base.DialogFragment
import com.mivetix.payments.presentation.ui.screen.currency.view.CurrencyStateMachine
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.theme.PaymentsTheme
import com.mivetix.payments.presentation.ui.view.PaymentsScaffold
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrencyListDialogFragment : DialogFragment(true) {
  private val viewModel: CurrencyListViewModel by viewModel()

  private var onCodeSelected: ((String) -> Unit)? = null
  /**
   * Read lazily on first composition; requireNotNull throws if the fragment was built without
   * getInstance's arguments.
   */
  private val selectedCode by lazy { requireNotNull(arguments?.getString(SELECTED_CURRENCY_CODE_TAG)) }
  /**
   * Rebuilds the enum from the name stored by getInstance; valueOf throws on an unknown name.
   */
  private val paymentType by lazy { PaymentTypeItem.valueOf(requireNotNull(arguments?.getString(PAYMENT_TYPE_TAG))) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ComposeView(requireContext()).apply {
      setContent {
        PaymentsTheme {
          val scaffoldState = rememberScaffoldState()

          // Collected inside composition, so each new event value triggers recomposition, and it
          // is routed to onEvent only when contentIfNotHandled returns non-null.
          viewModel.viewEvents.collectAsState().value?.contentIfNotHandled()?.let { onEvent(it) }

          PaymentsScaffold(state = scaffoldState) {
            CurrencyStateMachine(
                viewModel.viewStates,
                selectedCode,
                paymentType,
                this@CurrencyListDialogFragment::dismiss,
                this@CurrencyListDialogFragment::setSelectedCode,
                this@CurrencyListDialogFragment::openPlayStore
            )
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Hand the callback over to the view model so it survives configuration changes
    onCodeSelected?.let {
      viewModel.onCodeSelected = it
      onCodeSelected = null
    }
  }

  private fun onEvent(event: CurrencyListUseCase.CurrencyEvent) {
    when (event) {
      is CurrencyListUseCase.CurrencyEvent.Error -> handleError(event.error)
    }
  }

  private fun setSelectedCode(code: String) {
    dismiss()
    // Reads the callback from the view model rather than the field, which onViewCreated clears; if
    // no callback was given, picking a code only dismisses.
    viewModel.onCodeSelected?.invoke(code)
  }

  companion object {
    private const val SELECTED_CURRENCY_CODE_TAG = "SELECTED_CURRENCY_CODE_TAG"
    private const val PAYMENT_TYPE_TAG = "PAYMENT_TYPE_TAG"

    fun getInstance(selectedCurrencyCode: String, paymentType: PaymentTypeItem, onCurrencyCodeSelected: (String) -> Unit) =
        CurrencyListDialogFragment().apply {
          arguments = bundleOf(
              SELECTED_CURRENCY_CODE_TAG to selectedCurrencyCode,
              PAYMENT_TYPE_TAG to paymentType.name,
          )
          // The lambda is kept as a field, not in the bundle, so a fragment recreated by the
          // system starts with no callback here.
          onCodeSelected = onCurrencyCodeSelected
        }
  }
}
