/*
 * Runs a beneficiary-address screen as a small state machine exposed through two StateFlows:
 * viewStates holds the current screen state and viewEvents holds the latest one-shot event. The
 * first state carries the init callback, and the UI must call it before anything else. init stores
 * the beneficiary, payment type and optional amount, then loads the supported countries on the
 * scope and seeds the address from them. Each Success state hands back callbacks for address
 * input, country choice and continue; these rewrite the shared address and publish a new Success.
 */
package com.mivetix.payments.domain.beneficiaryaddress.usecase

import com.mivetix.payments.domain.beneficiaryaddress.model.BeneficiaryAddressInputUi
import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toEntity
import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toInputUi
import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toUi
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryEntity
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.country.mapper.data.toEntity
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toEntity
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.BeneficiaryAddressEntity
import com.mivetix.payments.domain.paymentdetails.model.CurrencyAmountEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BeneficiaryAddressUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {
    /**
     * Stays null until the countries load or a country is picked, and onContinue does nothing
     * while it is null.
     */
    private var address: BeneficiaryAddressEntity? = null
    /**
     * Assigned only in init; setSuccess and onContinue read it, so reaching them before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var beneficiary: BeneficiaryEntity
    private var currencyAmount: CurrencyAmountEntity? = null

    /**
     * Converted between the UI and entity enums by name, so valueOf throws
     * IllegalArgumentException if the two enums stop sharing a constant name.
     */
    private lateinit var paymentType: PaymentTypeEntity

    private val _viewStates = MutableStateFlow<BeneficiaryAddressState>(BeneficiaryAddressState.Initializing(::init))
    val viewStates: StateFlow<BeneficiaryAddressState> = _viewStates

    /**
     * Holds only the latest event, so a newer event replaces one the UI has not yet collected.
     */
    private val _viewEvents = MutableStateFlow<Event<BeneficiaryAddressEvent>?>(null)
    val viewEvents: StateFlow<Event<BeneficiaryAddressEvent>?> = _viewEvents

    private fun init(currency: CurrencyAmountUi?, beneficiary: BeneficiaryUi, paymentType: PaymentTypeUi) {
        this.paymentType = PaymentTypeEntity.valueOf(paymentType.name)
        setState(BeneficiaryAddressState.Loading(beneficiary))
        this.beneficiary = beneficiary.toEntity()
        currencyAmount = currency?.toEntity()
        scope.launch {
            // On success the address starts from the first supported country's code, or an empty
            // code when the list is null or empty. onFailureMapped sends a failure to one of two
            // handlers. The first emits a generic error and still shows Success, with address left
            // null. The second switches to AppUpdateRequired.
            repository.getSupportedCountries().also {
                if (it.isSuccess) {
                    val supportedCountries = it.getOrThrow().toEntity(null)
                    address = BeneficiaryAddressEntity.fromCountry(
                        supportedCountries.items?.firstOrNull()?.code ?: ""
                    )
                    setSuccess()
                }
            }.onFailureMapped({
                setEvent(BeneficiaryAddressEvent.Error(PaymentErrorUi.GenericError))
                setSuccess()
            }, {
                setState(BeneficiaryAddressState.AppUpdateRequired)
            })
        }
    }

    private fun onAddressChange(input: String) {
        // Success is published with the validating flag set before validation and cleared after
        // it. If validate returns null, the previous address is kept, so bad input never clears
        // what was already valid.
        setSuccess(true)
        address = BeneficiaryAddressEntity.validate(input, address?.country ?: "")
            ?: address
        setSuccess()
    }

    private fun onContinue() {
        val currentAddress = address ?: return
        setEvent(
            BeneficiaryAddressEvent.NavigationEvent.NavigateToPaymentDetails(
                beneficiary.toUi(),
                PaymentTypeUi.valueOf(paymentType.name),
                currentAddress.toUi(),
                currencyAmount?.toUi()
            )
        )
    }

    private fun onCountrySelection(countryCode: String) {
        // copy keeps the fields entered so far and swaps only the country; a fresh address is
        // built only when none exists yet.
        address = address?.copy(country = countryCode) ?: BeneficiaryAddressEntity.fromCountry(
            countryCode
        )
        setSuccess()
    }

    /**
     * Rebuilds the whole Success state each time and wires onAddressChange and onContinue into the
     * input model; with a null address the UI gets a null input.
     */
    private fun setSuccess(isValidatingAddress: Boolean = false) {
        setState(
            (BeneficiaryAddressState.Success(
                address?.toInputUi(::onAddressChange, ::onContinue),
                beneficiary.toUi(),
                onCountrySelection = ::onCountrySelection,
                isValidatingAddress
            ))
        )
    }

    /**
     * Called both from the scope's coroutine and from UI callbacks; the last write wins.
     */
    private fun setState(newState: BeneficiaryAddressState) {
        _viewStates.value = newState
    }

    private fun setEvent(event: BeneficiaryAddressEvent) {
        _viewEvents.value = Event(event)
    }

    sealed interface BeneficiaryAddressState {
        class Initializing(val init: (CurrencyAmountUi?, BeneficiaryUi, PaymentTypeUi) -> Unit) :
            BeneficiaryAddressState

        class Loading(val beneficiary: BeneficiaryUi) : BeneficiaryAddressState
        class Success(
            val address: BeneficiaryAddressInputUi?,
            val beneficiary: BeneficiaryUi,
            val onCountrySelection: (String) -> Unit,
            val isValidatingAddress: Boolean
        ) : BeneficiaryAddressState

        object AppUpdateRequired : BeneficiaryAddressState
    }

    sealed interface BeneficiaryAddressEvent {
        sealed interface NavigationEvent : BeneficiaryAddressEvent {
            /**
             * currencyAmount is null whenever init received no currency.
             */
            class NavigateToPaymentDetails(
                val beneficiary: BeneficiaryUi,
                val paymentType: PaymentTypeUi,
                val beneficiaryAddress: BeneficiaryAddressUi,
                val currencyAmount: CurrencyAmountUi?
            ) : NavigationEvent
        }

        class Error(val error: PaymentErrorUi) : BeneficiaryAddressEvent
    }
}
