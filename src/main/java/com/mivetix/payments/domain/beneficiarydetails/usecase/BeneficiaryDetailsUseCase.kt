/*
 * Keeps the beneficiary-entry form for a payment as an immutable BeneficiaryDetailsEntity,
 * replaces it with a modified copy on each UI callback, and republishes it as a Success state. The
 * state flow starts as Initializing and carries init, so the screen must call that function before
 * any form appears. IBAN edits are stored at once and handed to a debouncer, whose later call runs
 * local validation and then the repository check. That result either fills in the bank name and
 * payment type or marks the IBAN invalid. Errors and navigation go out through a separate flow of
 * Event wrappers, which starts at null and holds only the latest event.
 */
package com.mivetix.payments.domain.beneficiarydetails.usecase

import com.mivetix.payments.domain.beneficiarydetails.mapper.ui.toBeneficiaryUi
import com.mivetix.payments.domain.beneficiarydetails.mapper.ui.toUi
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsEntity
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsErrorEntity
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsIbanEntity
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsNameEntity
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsReferenceNumberEntity
import com.mivetix.payments.domain.beneficiarydetails.model.data.IbanValidationData
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsUi
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.paymentdetails.mapper.data.toEntity
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDataException
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Debouncer
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BeneficiaryDetailsUseCase(private val repository: PaymentsRepository) {

    companion object {
        /**
         * Passed to the Debouncer as its duration, in milliseconds, for the IBAN validation
         * started by onIbanChange.
         */
        private const val DEBOUNCER_DURATION_IN_MILLIS = 500L
    }

    sealed interface BeneficiaryDetailsState {
        /**
         * Carries the function the UI invokes to leave this state, and init replaces it with the
         * first Success.
         */
        class Initializing(val init: () -> Unit) : BeneficiaryDetailsState
        /**
         * isValidatingIban is true only after an IBAN edit, and every other setSuccess call in
         * this class passes false.
         */
        class Success(
            val ui: BeneficiaryDetailsUi,
            val isValidatingIban: Boolean
        ) :
            BeneficiaryDetailsState
    }

    sealed interface BeneficiaryDetailsEvent {

        class Error(val error: PaymentErrorUi) : BeneficiaryDetailsEvent

        sealed interface NavigationEvent : BeneficiaryDetailsEvent {
            class NavigateToBeneficiaryAddress(
                val beneficiary: BeneficiaryUi,
                val paymentTypeUi: PaymentTypeUi
            ) : NavigationEvent

            class NavigateToPaymentDetails(
                val beneficiary: BeneficiaryUi,
                val paymentTypeUi: PaymentTypeUi
            ) : NavigationEvent
        }
    }

    private val _viewStates: MutableStateFlow<BeneficiaryDetailsState> =
        MutableStateFlow(BeneficiaryDetailsState.Initializing(::init))
    val viewStates: StateFlow<BeneficiaryDetailsState> = _viewStates

    /**
     * A new event replaces the previous one, so collectors see only the most recent Event.
     */
    private val _viewEvents = MutableStateFlow<Event<BeneficiaryDetailsEvent>?>(null)
    val viewEvents: StateFlow<Event<BeneficiaryDetailsEvent>?> = _viewEvents

    /**
     * The single form model: each handler assigns a modified copy here and then calls setSuccess,
     * so the published state always reflects it.
     */
    private var beneficiaryDetails = BeneficiaryDetailsEntity()
    private val debouncer = Debouncer(DEBOUNCER_DURATION_IN_MILLIS)

    // region lifecycle
    internal fun init() {
        setSuccess()
    }

    // endregion

    // region ui actions

    internal fun onNameChange(input: String) {
        // A null result from validate rejects the input, which leaves the stored name and the
        // published state unchanged.
        val uInput = BeneficiaryDetailsNameEntity.validate(input) ?: return
        val newValidInput = beneficiaryDetails.copy(
            name = uInput
        )
        beneficiaryDetails = newValidInput
        setSuccess()
    }

    internal fun onIbanChange(inputString: String) {
        // Upper-casing means an input of "de89" is stored, shown and sent to the repository as
        // "DE89".
        val uInput = inputString.uppercase()
        // a new IBAN clears the reference number
        val newValidInput = beneficiaryDetails.copy(
            iban = BeneficiaryDetailsIbanEntity.setInput(uInput),
            referenceNumber = null
        )
        beneficiaryDetails = newValidInput
        setSuccess(true)
        // Each edit gives the debouncer a validation call bound to this uInput, with
        // onValidateIbanResult as the receiver of the repository Result.
        debouncer.debounce({ validateIbanCall(uInput) }, ::onValidateIbanResult)
    }

    /**
     * Returns null without calling the repository when the local check fails, after publishing the
     * state with validation switched off. Otherwise it returns the repository Result and leaves
     * the state update to onValidateIbanResult.
     */
    private suspend fun validateIbanCall(input: String): Result<IbanValidationData>? {
        val newInput = BeneficiaryDetailsIbanEntity.validate(input)
        beneficiaryDetails = beneficiaryDetails.copy(iban = newInput)
        if (!newInput.isValid) {
            setSuccess(false)
        } else {
            return repository.validateIban(input)
        }
        return null
    }

    private fun onValidateIbanResult(
        ibanValidationResult: Result<IbanValidationData>
    ) {
        // process result
        var newIban: BeneficiaryDetailsIbanEntity? = null
        if (ibanValidationResult.isSuccess) {
            val success = ibanValidationResult.getOrThrow()
            val paymentInfoEntity = success.paymentType.toEntity()
            beneficiaryDetails = beneficiaryDetails.copy(
                bankName = success.bankName,
                paymentType = paymentInfoEntity,
            )
            setSuccess()
        }
        val exception = ibanValidationResult.exceptionOrNull()
        if (exception != null) {
            // Keeps the field but clears its value and attaches an error. If no IBAN entity
            // exists, newIban stays null.
            newIban = beneficiaryDetails.iban?.copy(
                iban = null,
                validationErrorEntity = BeneficiaryDetailsErrorEntity.BeneficiaryIbanInvalid,
            )
            beneficiaryDetails = beneficiaryDetails.copy(
                iban = newIban
            )
            // InvalidIban appears only as the field error, and any other failure also raises a
            // generic error event.
            if (exception !is PaymentDataException.InvalidIban) {
                setEvent(BeneficiaryDetailsEvent.Error(PaymentErrorUi.GenericError))
            }
            setSuccess(false)
        }
    }

    internal fun onReferenceNumberChanged(input: String) {
        // Unlike onNameChange there is no early return, so whatever validate produces is stored
        // and shown.
        val validInput = BeneficiaryDetailsReferenceNumberEntity.validate(input)
        val newData = beneficiaryDetails.copy(
            referenceNumber = validInput
        )
        beneficiaryDetails = newData
        setSuccess()
    }

    internal fun onContinue() {
        // A press on an invalid form is ignored and emits no event.
        if (!beneficiaryDetails.isValid) return
        val beneficiary = beneficiaryDetails.toBeneficiaryUi()
        // A mandatory address sends the user to the address screen before payment details.
        if (beneficiaryDetails.isAddressMandatory) {
            // valueOf needs the entity's paymentType name to match a PaymentTypeUi constant, or it
            // throws IllegalArgumentException.
            val beneficiaryAddressNavigation = BeneficiaryDetailsEvent.NavigationEvent
                .NavigateToBeneficiaryAddress(beneficiary, PaymentTypeUi.valueOf(beneficiaryDetails.paymentType.name))
            setEvent(beneficiaryAddressNavigation)
        } else {
            val paymentDetails = BeneficiaryDetailsEvent.NavigationEvent
                .NavigateToPaymentDetails(beneficiary, PaymentTypeUi.valueOf(beneficiaryDetails.paymentType.name))
            setEvent(paymentDetails)
        }
    }

    // endregion

    // region private
    private fun setSuccess(isValidatingIban: Boolean = false) {
        // The UI model is rebuilt from the whole entity on every call, with the handlers passed as
        // references so the view's input flows back into this class.
        val ui = beneficiaryDetails.toUi(
            ::onNameChange,
            ::onIbanChange,
            ::onReferenceNumberChanged,
            ::onContinue
        )
        setState(BeneficiaryDetailsState.Success(ui, isValidatingIban))
    }

    private fun setState(newState: BeneficiaryDetailsState) {
        _viewStates.value = newState
    }

    private fun setEvent(event: BeneficiaryDetailsEvent) {
        _viewEvents.value = Event(event)
    }
    // endregion
}
