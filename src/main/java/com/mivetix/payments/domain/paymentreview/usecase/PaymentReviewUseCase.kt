/*
 * Runs a payment review screen as a small state machine. It starts in Initializing, which carries
 * a callback; calling it with beneficiary, address, amount and summary data builds a review entity
 * and publishes Success, whose confirm action starts payment creation. Confirming shows Loading
 * and runs the repository call through handleExtraAuthRequestSuspend. The outcome becomes a
 * navigation event, or the AppUpdateRequired state. The init callback must run before confirm,
 * because confirm reads both lateinit fields.
 */
package com.mivetix.payments.domain.paymentreview.usecase

import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDataException
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentreview.mapper.data.toPayload
import com.mivetix.payments.domain.paymentreview.mapper.ui.toUi
import com.mivetix.payments.domain.paymentreview.model.PaymentReviewEntity
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentReviewUi
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi
import com.mivetix.payments.domain.exception.AuthActionsException
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import com.mivetix.sqm_android_auth.main.helper.handleExtraAuthRequestSuspend
import extraAuth.model.exception.ExtraAuthenticationFailedException
import extraAuth.model.exception.ExtraAuthenticationRequestedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Payment creation is launched in scope; a caller that passes its own scope can cancel that work,
 * while the default one is never cancelled here.
 */
class PaymentReviewUseCase(
    private val repository: PaymentsRepository,
    private val authenticationLibrary: AuthenticationLibrary,

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    sealed interface PaymentReviewState {
        /**
         * The UI supplies the review data by calling init through this state; doing so fills the
         * lateinit fields and replaces this state with Success.
         */
        class Initializing(
            val init: (BeneficiaryUi, BeneficiaryAddressUi?, CurrencyAmountUi, PaymentSummaryUi) -> Unit
        ) : PaymentReviewState

        object Loading : PaymentReviewState
        class Success(val payment: PaymentReviewUi) : PaymentReviewState
        object AppUpdateRequired : PaymentReviewState
    }

    sealed interface PaymentReviewEvent {
        sealed interface NavigationEvent : PaymentReviewEvent {
            class NavigateToSuccess(val executionDate: Long, val paymentId: String) : NavigationEvent
            class NavigateToError(val reason: String? = null) : NavigationEvent
            object NavigateToPaymentList : NavigationEvent
        }
    }

    /**
     * The bound reference to init is the only way outside code can feed data in, since init is
     * private.
     */
    private val _viewStates = MutableStateFlow<PaymentReviewState>(PaymentReviewState.Initializing(::init))
    val viewStates: StateFlow<PaymentReviewState> = _viewStates

    /**
     * Null until the first navigation event; setEvent replaces any earlier event rather than
     * queueing it.
     */
    private val _viewEvents = MutableStateFlow<Event<PaymentReviewEvent>?>(null)
    val viewEvents: StateFlow<Event<PaymentReviewEvent>?> = _viewEvents

    /**
     * Set only by init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentEntity: PaymentReviewEntity
    private lateinit var operationId: String

    private fun init(
        beneficiary: BeneficiaryUi,
        beneficiaryAddress: BeneficiaryAddressUi?,
        currencyAmount: CurrencyAmountUi,
        paymentSummary: PaymentSummaryUi
    ) {
        // Kept as its own field as well as inside the entity, because createPayment takes it as a
        // separate argument.
        operationId = paymentSummary.operationId

        paymentEntity = PaymentReviewEntity(
            beneficiaryName = beneficiary.name,
            beneficiaryIban = beneficiary.iban,
            beneficiaryBank = beneficiary.bankName,
            beneficiaryAddress = beneficiaryAddress?.fullAddress,
            beneficiaryCountry = beneficiaryAddress?.country,
            beneficiaryReference = beneficiary.referenceNumber,
            amount = currencyAmount.amount,
            currencySymbol = currencyAmount.currency,
            currencyPrecision = paymentSummary.currencyPrecision,
            feesAmount = paymentSummary.feesAmount,
            totalAmount = paymentSummary.totalAmount,
            feesOption = paymentSummary.feesOption,
            executionDate = paymentSummary.executionDate,
            accountName = paymentSummary.accountName,
            accountNumber = paymentSummary.accountNumber,
            accountCurrency = paymentSummary.accountCurrency,
            remittanceInfo = paymentSummary.remittanceInfo,
            operationId = operationId
        )
        setSuccess()
    }

    private fun onConfirmPayment() {
        // Loading replaces Success until the coroutine below restores it.
        setState(PaymentReviewState.Loading)

        scope.launch {
            // The block may receive a null ticket, which orEmpty turns into a non-null string for
            // createPayment.
            val result = handleExtraAuthRequestSuspend(authenticationLibrary) { ticket ->
                repository.createPayment(ticket.orEmpty(), operationId, paymentEntity.toPayload())
                    // Turn required auth actions into a request the extra-auth handler understands
                    .recoverCatching { error ->
                        throw if (error is AuthActionsException) {
                            ExtraAuthenticationRequestedException(error.actions)
                        } else {
                            // Other errors are rethrown unchanged, so the result stays failed and
                            // they reach onFailureMapped below.
                            error
                        }
                    }
            }

            // On success the result holds the new payment id, sent on with the execution date
            // stored in the entity.
            result
                .onSuccess { paymentId ->
                    setEvent(
                        PaymentReviewEvent.NavigationEvent.NavigateToSuccess(
                            executionDate = paymentEntity.executionDate,
                            paymentId = paymentId
                        )
                    )
                }
                .onFailureMapped(
                    onError = { error ->
                        if (error is ExtraAuthenticationFailedException) {
                            // A dismissal by the user goes back to the payment list, while any
                            // other extra-auth failure goes to the error screen with no reason.
                            if (error.isUserDismiss) {
                                setEvent(PaymentReviewEvent.NavigationEvent.NavigateToPaymentList)
                            } else {
                                setEvent(PaymentReviewEvent.NavigationEvent.NavigateToError())
                            }
                        } else {
                            // Only a ReportableError gives a reason: an httpCode of 500 becomes
                            // the reason "500", and any other error leaves the reason null.
                            val errorCode = (error as? PaymentDataException.ReportableError)?.httpCode
                            setEvent(PaymentReviewEvent.NavigationEvent.NavigateToError(errorCode?.toString()))
                        }
                    },
                    onAppUpdateRequired = { setState(PaymentReviewState.AppUpdateRequired) }
                )

            // Runs after every outcome except a required app update, replacing Loading with a
            // Success state rebuilt from the same entity.
            if (_viewStates.value !is PaymentReviewState.AppUpdateRequired) setSuccess()
        }
    }

    /**
     * All state changes pass through here, so the flow's latest value is the only state record.
     */
    private fun setState(newState: PaymentReviewState) {
        _viewStates.value = newState
    }

    /**
     * Each event is wrapped in a new Event before it is published.
     */
    private fun setEvent(event: PaymentReviewEvent) {
        _viewEvents.value = Event(event)
    }

    /**
     * Rebuilds the UI model from the stored entity and rewires onConfirmPayment, so after a failed
     * attempt the same review can be confirmed again.
     */
    private fun setSuccess() {
        val successState =
            paymentEntity.toUi(
                onConfirm = ::onConfirmPayment
            )
        setState(PaymentReviewState.Success(successState))
    }
}
