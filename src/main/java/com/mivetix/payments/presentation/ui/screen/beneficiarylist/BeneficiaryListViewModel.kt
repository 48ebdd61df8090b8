/*
 * Exposes a beneficiary list use case to the view: the state and event flows come straight from
 * the use case, and navigation is left to callbacks that the host assigns after construction.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.beneficiarylist.usecase.BeneficiaryListUseCase
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

@Suppress("UndocumentedPublicClass")
class BeneficiaryListViewModel(useCase: BeneficiaryListUseCase) : ViewModel() {
    // region View interface -----------------------------------------------------------------------

    val viewStates: StateFlow<BeneficiaryListUseCase.BeneficiaryListState> =
        useCase.viewStates

    /**
     * The nullable type lets the flow hold no event at all, so observers must handle null as well
     * as the Event wrapper.
     */
    val viewEvents: StateFlow<Event<BeneficiaryListUseCase.BeneficiaryListEvent>?> = useCase.viewEvents

    // endregion -----------------------------------------------------------------------------------

    // region Navigation ---------------------------------------------------------------------------

    var gotoPaymentDetails:
        (
        (
        beneficiary: BeneficiaryUi,
        beneficiaryAddress: BeneficiaryAddressUi?,
        paymentType: PaymentTypeUi,
        amount: CurrencyAmountUi?,
    ) -> Unit
    )? = null

    /**
     * The navigation callbacks start as null, so invoking one with a safe call does nothing until
     * the host assigns a handler.
     */
    var gotoBeneficiaryAddress: ((BeneficiaryUi, PaymentTypeUi) -> Unit)? = null

    /**
     * Unlike the other two callbacks, this one takes no arguments, since it carries no selected
     * beneficiary or payment type.
     */
    var gotoInternationalPayment: (() -> Unit)? = null

    // endregion -----------------------------------------------------------------------------------
}
