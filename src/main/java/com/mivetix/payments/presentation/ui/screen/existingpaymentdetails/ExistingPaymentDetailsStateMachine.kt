/*
 * Renders the existing-payment-details screen from a state flow, recomposing on each emission. An
 * Initializing state is started with the fragment's payment argument converted by toUi. Loading
 * and Success draw the same screen, with Loading passing true to toItem. AppUpdateRequired shows
 * the update screen, and any other state draws nothing.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.presenter.ExistingPaymentDetailsPresenter
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.view.ExistingPaymentDetailsScreen
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun ExistingPaymentDetailsStateMachine(
    state: StateFlow<ExistingPaymentDetailsState>,
    args: ExistingPaymentDetailsFragmentArgs,
    onAppUpdate: () -> Unit
) {
    val context = LocalContext.current
    // init runs during composition, so it is called again on each recomposition while the state
    // stays Initializing.
    when (val current = state.collectAsState().value) {
        is ExistingPaymentDetailsState.Initializing -> current.init(args.payment.toUi())
        is ExistingPaymentDetailsState.Loading -> {
            // The true flag is the only difference from the Success branch.
            val item = with(ExistingPaymentDetailsPresenter) { current.payment.toItem(context, true) }
            ExistingPaymentDetailsScreen(
                modifier = Modifier.fillMaxSize(),
                item = item
            )
        }

        is ExistingPaymentDetailsState.Success -> {
            val item = with(ExistingPaymentDetailsPresenter) { current.payment.toItem(context) }
            ExistingPaymentDetailsScreen(
                modifier = Modifier.fillMaxSize(),
                item = item
            )
        }

        is ExistingPaymentDetailsState.AppUpdateRequired -> AppUpdateScreen(onAppUpdate)
        else -> Unit
    }
}
