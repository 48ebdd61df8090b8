/*
 * Builds and edits a payment draft for a details screen, and exposes screen state and one-shot
 * events as StateFlows. The first state, Initializing, carries init; calling it turns the UI
 * models into entities, stores a cached PaymentEntity and emits a loading Success. It then fetches
 * accounts, currencies and fee options concurrently, plus an execution date, and merges them into
 * that payment. Each user callback replaces the shared payment with a copy and emits a new Success
 * built from it, and account or currency changes also refetch the execution date. Every repository
 * call passes setAppUpdateRequired to onFailureMapped, and setSuccessUnlessUpdateRequired keeps
 * that state from being replaced; since payment is lateinit, no handler may run before init's
 * coroutine assigns it.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toEntity
import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toUi
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryEntity
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.currency.mapper.data.toEntity
import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.error.mapper.toUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentdetails.mapper.data.toEntity
import com.mivetix.payments.domain.paymentdetails.mapper.data.toPayload
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toEntity
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toConfirmationUi
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity.Companion.setDefaultAccount
import com.mivetix.payments.domain.paymentdetails.model.AmountEntity
import com.mivetix.payments.domain.paymentdetails.model.AmountEntity.Companion.validateAmount
import com.mivetix.payments.domain.paymentdetails.model.BeneficiaryAddressEntity
import com.mivetix.payments.domain.paymentdetails.model.CurrencyAmountEntity
import com.mivetix.payments.domain.paymentdetails.model.ExecutionDateEntity
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import com.mivetix.payments.domain.paymentdetails.model.PaymentEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.RemittanceInfoEntity
import com.mivetix.payments.domain.paymentdetails.model.RemittanceInfoEntity.Companion.validate
import com.mivetix.payments.domain.paymentdetails.model.data.ExecutionDateData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypePayload
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentUi
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Every launched coroutine runs in scope, which defaults to a new scope on Dispatchers.Default; a
 * caller can pass its own scope to control where and how long these coroutines run.
 */
class PaymentDetailsUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    /**
     * Single mutable draft that every handler reads and replaces through copy; it is first
     * assigned inside displayCachedData's coroutine, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var payment: PaymentEntity

    /**
     * Starts in Initializing holding a reference to init, so the UI starts loading by invoking the
     * function carried in the state.
     */
    private val _viewStates: MutableStateFlow<PaymentDetailsState> =
        MutableStateFlow(
            PaymentDetailsState.Initializing(::init),
        )

    val viewStates: StateFlow<PaymentDetailsState> = _viewStates
    /**
     * Holds null until the first setEvent and keeps only the latest event, each wrapped in a fresh
     * Event.
     */
    private val _viewEvents: MutableStateFlow<Event<PaymentDetailsEvent>?> = MutableStateFlow(null)
    val viewEvents: StateFlow<Event<PaymentDetailsEvent>?> = _viewEvents

    internal fun init(
        paymentTypeUi: PaymentTypeUi,
        beneficiaryUi: BeneficiaryUi,
        beneficiaryAddressUi: BeneficiaryAddressUi?,
        currencyAmountUi: CurrencyAmountUi?,
        remittanceInfo: String?,
    ) {
        // Conversion goes by constant name, so every PaymentTypeUi name must exist in
        // PaymentTypeEntity, otherwise valueOf throws IllegalArgumentException.
        val paymentType = PaymentTypeEntity.valueOf(paymentTypeUi.name)
        val beneficiary = beneficiaryUi.toEntity()
        val beneficiaryAddress = beneficiaryAddressUi?.toEntity()
        // A null currencyAmountUi leaves amount and currency unset until the remote currencies
        // choose one.
        val currencyAmount = currencyAmountUi?.toEntity()

        displayCachedData(
            paymentType,
            beneficiary,
            beneficiaryAddress,
            currencyAmount,
            remittanceInfo,
        )
    }

    private fun displayCachedData(
        paymentType: PaymentTypeEntity,
        beneficiary: BeneficiaryEntity,
        beneficiaryAddress: BeneficiaryAddressEntity?,
        currencyAmount: CurrencyAmountEntity?,
        remittanceInfo: String?,
    ) {
        // Cached values are put into payment and shown with isLoading true before any network
        // call, so the screen shows the prefilled fields at once.
        scope.launch {
            val amount = currencyAmount?.let { AmountEntity.mapFromValue(it.amount) }
            val selectedCurrencyCode = currencyAmount?.currency
            // Remittance info is parsed with fromQr only when a string was passed; null stays
            // null.
            val selectedRemittanceInfo =
                remittanceInfo?.let { RemittanceInfoEntity.fromQr(remittanceInfo) }

            payment = PaymentEntity(
                paymentType = paymentType,
                beneficiary = beneficiary,
                beneficiaryAddressEntity = beneficiaryAddress,
                amount = amount,
                selectedCurrencyCode = selectedCurrencyCode,
                remittanceInfo = selectedRemittanceInfo,
            )
            // payment must be assigned before displayRemoteData starts, because that coroutine
            // reads payment.selectedCurrencyCode and payment.amount.
            setSuccess(isLoading = true)
            displayRemoteData(paymentType)
        }
    }

    private fun displayRemoteData(paymentType: PaymentTypeEntity) {
        scope.launch {
            // The three requests run in parallel; accounts and currencies are awaited first, so
            // the execution-date request can start while fees are still loading.
            val accounts = async { getAvailableAccounts() }
            val currencies = async { getAvailableCurrencies(paymentType) }
            val fees = async { getFeeOptionsList(paymentType) }

            val availableAccounts = accounts.await()
            // Takes the first account flagged as default; null when none is flagged or when the
            // list is empty, which is also what a failed request yields.
            val defaultAccount = availableAccounts.firstOrNull { it.isDefaultAccount }

            val availableCurrencies = currencies.await()
            val currencyCodes = availableCurrencies.map { it.code }
            // Example: a cached "EUR" with currencies [USD, EUR] keeps EUR; a cached "GBP", a
            // blank code or null falls back to USD; an empty currency list gives null.
            val currentSelectedCurrencyCode =
                if (payment.selectedCurrencyCode.isNullOrBlank() ||
                    !currencyCodes.contains(payment.selectedCurrencyCode)
                ) {
                    availableCurrencies.firstOrNull()?.code
                } else {
                    payment.selectedCurrencyCode
                }

            // The execution date is requested only when both a default account number and a
            // currency exist; otherwise the payment starts with no date and no unavailable dates.
            val executionDate = if (defaultAccount?.accountNumber != null && currentSelectedCurrencyCode != null) {
                getExecutionDate(
                    defaultAccountNumber = defaultAccount.accountNumber,
                    defaultCurrency = currentSelectedCurrencyCode,
                )
            } else {
                null
            }

            // In the "GBP" example the cached amount is dropped, so an amount is not carried over
            // to a substituted currency; a null cached code also fails contains and clears the
            // amount.
            val currentAmount =
                if (currencyCodes.contains(payment.selectedCurrencyCode)) {
                    payment.amount
                } else {
                    null
                }

            val feesList = fees.await()

            payment = payment.copy(
                amount = currentAmount,
                currencies = availableCurrencies,
                selectedCurrencyCode = currentSelectedCurrencyCode,
                accounts = availableAccounts,
                selectedAccount = defaultAccount,
                executionDate = executionDate?.date,
                unavailableDates = executionDate?.unavailableDates,
                allFeesOptionsMap = feesList,
            )
            // Runs only after the currency fields are set, since onAmountChange shows that amount
            // precision is read from the selected currency.
            payment = payment.adjustAmountPrecision()
            // If any of the requests switched the state to AppUpdateRequired, that state is kept
            // instead of being overwritten with Success.
            setSuccessUnlessUpdateRequired()
        }
    }

    /**
     * Account payloads become entities, and setDefaultAccount's result supplies the list; if that
     * result reports an error, it is sent as an Error event and its value, or an empty list, is
     * still returned. A failed repository call also ends in an empty list.
     */
    internal suspend fun getAvailableAccounts(): List<AccountEntity> {
        return repository.getPaymentAccounts()
            .map { accounts ->
                val entities = accounts.map { it.toEntity() }
                setDefaultAccount(entities).also {
                    if (it.isError)
                        it.error?.toUi()?.run(::setError)
                }.value ?: emptyList()
            }.onFailureMapped(GetAvailableAccountsErrorHandler(this), ::setAppUpdateRequired)
            .getOrDefault(emptyList())
    }

    /**
     * A failure yields an empty list, which leaves currentSelectedCurrencyCode null and so skips
     * the execution-date request.
     */
    internal suspend fun getAvailableCurrencies(paymentType: PaymentTypeEntity): List<CurrencyEntity> {
        val paymentTypePayload = PaymentTypePayload.valueOf(paymentType.name)
        return repository.getSupportedCurrencies(paymentTypePayload)
            .map { currencies ->
                currencies.map { it.toEntity() }
            }
            .onFailureMapped(GetAvailableCurrenciesErrorHandler(this), ::setAppUpdateRequired)
            .getOrDefault(emptyList())
    }

    /**
     * Failure gives null rather than an empty map; each fee payload name must match a FeesOption
     * constant or valueOf throws.
     */
    internal suspend fun getFeeOptionsList(
        paymentType: PaymentTypeEntity,
    ): Map<String, List<FeesOption>>? {
        val paymentTypePayload = PaymentTypePayload.valueOf(paymentType.name)
        return repository.getFeesList(paymentTypePayload)
            .map { feesPayloads ->
                feesPayloads.mapValues { (_, feesPayloadList) ->
                    feesPayloadList.map { FeesOption.valueOf(it.name) }
                }
            }
            .onFailureMapped(GetFeeOptionsListErrorHandler(this), ::setAppUpdateRequired)
            .getOrNull()
    }

    /**
     * Replaces whatever state is current; setSuccessUnlessUpdateRequired checks for this state
     * before emitting.
     */
    internal fun setAppUpdateRequired() {
        _viewStates.value = PaymentDetailsState.AppUpdateRequired
    }

    /**
     * The default account applies only where payment has no selected account, while a non-empty
     * default currency takes precedence over the selected one. Called with no arguments, the
     * request therefore relies on both already being set on payment.
     */
    private suspend fun getExecutionDate(
        defaultAccountNumber: String = "",
        defaultCurrency: String = "",
    ): ExecutionDateEntity? {
        val paymentType = PaymentTypePayload.valueOf(payment.paymentType.name)
        val accountNumber = payment.selectedAccount?.accountNumber ?: defaultAccountNumber
        val currency = defaultCurrency.ifEmpty { payment.selectedCurrencyCode.orEmpty() }

        // On failure null is returned, so callers keep their previous date or none.
        return repository.getExecutionDate(
            paymentType = paymentType,
            accountNumber = accountNumber,
            currency = currency,
        )
            .map(ExecutionDateData::toEntity)
            .onFailureMapped(GetExecutionDateErrorHandler(this), ::setAppUpdateRequired)
            .getOrNull()
    }

    /**
     * Callers have already cleared executionDate; the date spinner is shown first, then the
     * request resolves in a new coroutine.
     */
    private fun updateExecutionDate() {
        setSuccess(isExecutionDateLoading = true)
        scope.launch {
            val executionDate = getExecutionDate()
            // On failure the date stays null and the spinner is cleared, unless the state has
            // become AppUpdateRequired.
            if (executionDate == null) {
                setSuccessUnlessUpdateRequired()
                return@launch
            }
            payment = payment.copy(
                executionDate = executionDate.date,
                unavailableDates = executionDate.unavailableDates,
            )
            setSuccess()
        }
    }

    private fun setSuccessUnlessUpdateRequired() {
        // Only this guard protects AppUpdateRequired; direct setSuccess calls, as in
        // onAmountChange, still replace it.
        if (_viewStates.value !is PaymentDetailsState.AppUpdateRequired) setSuccess()
    }

    private fun setState(newState: PaymentDetailsState) {
        _viewStates.value = newState
    }

    internal fun setEvent(event: PaymentDetailsEvent) {
        _viewEvents.value = Event(event)
    }

    private fun setSuccess(
        isLoading: Boolean = false,
        isExecutionDateLoading: Boolean = false,
    ) {
        // Each call rebuilds the whole PaymentUi from payment and passes the handlers as
        // callbacks; the third argument, setAppUpdateRequired, is positional.
        payment.toUi(
            isLoading = isLoading,
            isExecutionDateLoading = isExecutionDateLoading,
            ::setAppUpdateRequired,
            onAmountChange = ::onAmountChange,
            onAccountSelect = ::onAccountSelect,
            onCurrencyCodeSelected = ::onCurrencyCodeSelected,
            onExecutionDateChange = ::onExecutionDateChange,
            onRemittanceInfoChange = ::onRemittanceInfoChange,
            onFeeOptionSelect = ::onFeeOptionSelect,
            onConfirmation = ::onConfirmation,
        )
            .also { setState(PaymentDetailsState.Success(it)) }
    }

    internal fun setError(error: PaymentErrorUi) {
        setEvent(PaymentDetailsEvent.Error(error))
    }

    internal fun onAmountChange(amount: String) {
        // Precision comes from the selected currency and is null when no currency is selected.
        val currentPrecision = payment.selectedCurrency?.precision
        // validateAmount returns null for rejected input; the early return leaves payment
        // unchanged and emits no new state.
        payment = payment.copy(amount = validateAmount(amount, currentPrecision) ?: return)
        setSuccess()
    }

    internal fun onAccountSelect(selectedAccount: AccountEntity) {
        // Reselecting the same account skips both the state update and the date refetch.
        if (payment.selectedAccount == selectedAccount) return
        payment = payment.copy(
            selectedAccount = selectedAccount,
            executionDate = null,
        )
        // The cleared date is shown before updateExecutionDate fetches one for the new account.
        setSuccess()
        updateExecutionDate()
    }

    internal fun onCurrencyCodeSelected(
        selectedCurrencyCode: String,
    ) {
        // Reselecting the same currency returns early; otherwise the fee option is reset and
        // amount precision is applied again for the new code before the UI is emitted.
        if (payment.selectedCurrencyCode == selectedCurrencyCode) return
        payment = payment.copy(
            selectedCurrencyCode = selectedCurrencyCode,
            executionDate = null,
        )
            .setDefaultFeesOption()
            .adjustAmountPrecision()
        setSuccess()
        updateExecutionDate()
    }

    /**
     * The chosen date is stored as given, with no refetch or validation against unavailableDates.
     */
    internal fun onExecutionDateChange(executionDate: Long) {
        payment = payment.copy(executionDate = executionDate)
        setSuccess()
    }

    internal fun onRemittanceInfoChange(remittanceInfo: String) {
        // validate returns null for rejected text, in which case payment is left as it was and
        // nothing is emitted.
        payment =
            payment.copy(remittanceInfo = remittanceInfo.validate() ?: return)
        setSuccess()
    }

    internal fun onFeeOptionSelect(feesOption: FeesOption?) {
        // A null option clears the selection.
        payment = payment.copy(selectedFeesOption = feesOption)
        setSuccess()
    }

    internal fun onConfirmation() {
        // isConfirmButtonLoading is set before the request starts and is cleared after it ends, whatever the
        // outcome.
        payment = payment.copy(isConfirmButtonLoading = true)
        setSuccess()
        scope.launch {
            // The payload is built from payment as it stands when the coroutine runs.
            repository.validatePayment(payment.toPayload())
                .onSuccess { successPaymentData ->
                    val paymentAmount =
                        CurrencyAmountUi(
                            requireNotNull(payment.amount?.value),
                            requireNotNull(payment.selectedCurrencyCode),
                        )
                    setEvent(
                        PaymentDetailsEvent.NavigationEvent.NavigateToPaymentConfirmation(
                            beneficiary = payment.beneficiary.toUi(),
                            beneficiaryAddress = payment.beneficiaryAddressEntity?.toUi(),
                            paymentType = PaymentTypeUi.valueOf(payment.paymentType.name),
                            paymentSummary = payment.toConfirmationUi(successPaymentData.toEntity()),
                            currencyAmount = paymentAmount,
                        ),
                    )
                }
                .onFailureMapped(OnConfirmationErrorHandler(this@PaymentDetailsUseCase), ::setAppUpdateRequired)
            payment = payment.copy(isConfirmButtonLoading = false)
            // Clears the button spinner without replacing AppUpdateRequired, if a failure set it.
            setSuccessUnlessUpdateRequired()
        }
    }

    interface PaymentDetailsState {

        /**
         * The UI calls init with its navigation arguments; the order is type, beneficiary,
         * address, currency amount, remittance info.
         */
        class Initializing(
            val init: (
                PaymentTypeUi,
                BeneficiaryUi,
                BeneficiaryAddressUi?,
                CurrencyAmountUi?,
                String?,
            ) -> Unit,
        ) : PaymentDetailsState

        class Success(val payment: PaymentUi) : PaymentDetailsState

        object AppUpdateRequired : PaymentDetailsState
    }

    sealed interface PaymentDetailsEvent {

        sealed interface NavigationEvent : PaymentDetailsEvent {
            /**
             * Emitted only after validatePayment succeeds, carrying the summary built from its
             * response.
             */
            class NavigateToPaymentConfirmation(
                val beneficiary: BeneficiaryUi,
                val beneficiaryAddress: BeneficiaryAddressUi?,
                val paymentType: PaymentTypeUi,
                val currencyAmount: CurrencyAmountUi,
                val paymentSummary: PaymentSummaryUi,
            ) : NavigationEvent
        }

        /**
         * Emitted through setError, both for repository failures handled elsewhere and for
         * setDefaultAccount errors.
         */
        class Error(val error: PaymentErrorUi) : PaymentDetailsEvent

        class ValueDateSuggestion(
            val suggestedDate: String,
            val onAccepted: (Long) -> Unit,
        ) : PaymentDetailsEvent
    }
}
