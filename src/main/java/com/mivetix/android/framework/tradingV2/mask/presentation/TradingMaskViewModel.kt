/*
 * Backs the trade mask screen for one stock. It parses the stock key once, loads the fullquote and
 * the trade mask as flows, seeds the input parameters from each successful mask and caches that
 * mask for later work. Setters write user input into _tradingParameters and, for price-related
 * fields, push a CalculationInputItem into calculationInput. While calculationException is
 * collected, that input is validated and sent to the calculation use case, and the result is
 * applied. Calculation, validation and setTradeParameters do nothing until a mask has been cached,
 * and setTradeParameters then hands the final parameters to TradingUseCases.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity
import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull as toParsedBigDecimalOrNull
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.extension.isStrictlyNegative
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentTypeItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationInputFieldEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationInputFieldItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationInputItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.CalculationResultItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.DisclaimerParametersItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.OrderTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskInputItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingParametersItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingResponseItem
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlin.Result
import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import kotlin.collections.listOf
import kotlin.collections.listOfNotNull
import kotlin.collections.firstOrNull
import kotlin.text.toBigDecimalOrNull
import kotlin.text.isBlank

/**
 * ViewModel responsible for fetching data for the trade mask and perform actions related to the user's inputs.
 */
class TradingMaskViewModel(
    stockKey: String,
    private val tradingUseCases: TradingUseCases,
    internal val tradingMaskUseCases: TradingMaskUseCases
) : ViewModel() {

    /**
     * Null when the key cannot be parsed. In that case fullquote emits an IllegalStateException
     * failure and setTradeParameters returns without doing anything.
     */
    internal val stockKey = StockKeyItem.fromStockKey(stockKey)?.toEntity()

    /**
     * Starts as BUY. Changing it restarts the mask request through transformLatest, and the slider
     * and calculation read its current value.
     */
    internal val _transactionType = MutableStateFlow(DEFAULT_SIDE)
    val transactionType: StateFlow<TransactionTypeItem> = _transactionType
    /**
     * Each new value restarts the whole trade mask flow through flatMapLatest, which cancels any
     * request still in flight.
     */
    private val disclaimerParameters = MutableStateFlow(DisclaimerParametersItem())
    /**
     * Read only when setDisclaimerInputs runs, so it must be assigned before that call to take
     * effect.
     */
    internal var acceptDisclaimerParameters: Map<String, String> = emptyMap()

    private val fullquoteRefresh = RefreshableFlow()
    /**
     * flatMapLatest cancels an unfinished fetch when refresh() fires again.
     */
    val fullquote: Flow<UiState<TradingMaskFullquoteItem>> = fullquoteRefresh
        .flatMapLatest {
            this.stockKey?.let { stockKey ->
                tradingMaskUseCases.getFullquote(stockKey).mapResult { TradingMaskFullquoteItem.fromEntity(it) }
            } ?: flowOf(Result.failure(IllegalStateException("Stock key is invalid")))
        }
        .asUiStateResult()

    /**
     * Triggered by refresh(true). It is consumed inside the mask request collector, not here.
     */
    internal val _tradingResponseRefresh = RefreshableFlow()
    private val _tradingMask: Flow<Result<TradingResponseEntity>> = disclaimerParameters
        .flatMapLatest { disclaimer ->
            // A refresh or a new transaction type re-fetches with the current disclaimer and
            // cancels the previous request.
            _transactionType.transformLatest(TradingMaskLatestCollector(this, disclaimer))
        }

    /** Model used to display the trade mask.*/
    val tradingMask: Flow<UiState<TradingResponseItem>> = _tradingMask.combine(tradingMaskUseCases.getSupportedTransactionTypes()) { result, supportedTransactionType ->
        result.mapCatching { TradingResponseItem.fromEntity(it, _transactionType.value.toEntity(), supportedTransactionType) }
    }.onEachResult { response ->
        response.tradingMask?.let { mask ->

            mask.orderTypes.firstOrNull()?.let { setOrderType(it) }

            // Every mask that arrives overwrites limit, quantity, percent, total and trigger with
            // the mask defaults, so user input is lost when, for example, the transaction type
            // changes. Unparseable defaults become null.
            _tradingParameters.update {
                it.copy(
                    limit = mask.limit?.defaultValue?.toBigDecimalOrNull()?.toFormattedPrice(true),
                    quantity = mask.quantity?.defaultValue?.toBigDecimalOrNull()?.toFormattedQuantity(true),
                    quantityPercent = mask.quantityPercent,
                    total = mask.total?.defaultValue?.toBigDecimalOrNull()?.toFormattedPrice(true),
                    trigger = mask.trigger?.defaultValue?.toBigDecimalOrNull()?.toFormattedPrice(true),
                )
            }

            // Assigned after the parameters are seeded, and only on success. Calculations and
            // validation keep returning early until the first mask arrives.
            tradingMaskCache = mask
        }
    }.asUiStateResult()

    /** Cached model of trade mask initially retrieved from API. */
    internal var tradingMaskCache: TradingMaskItem? = null

    /**
     * Starts enabled. validateFields, the start of a calculation (disabled) and a failed
     * calculation (re-enabled) all write to it.
     */
    internal val _isPrepareButtonEnabled = MutableStateFlow(true)
    /** Boolean that determines if the prepare button is enabled. */
    val isPrepareButtonEnabled: StateFlow<Boolean> = _isPrepareButtonEnabled

    /** Boolean that determines if the inputs are loading. */
    internal val _areFieldsLoading = MutableStateFlow(false)
    /**
     * Set to true when a calculation starts and back to false when it fails.
     */
    val areFieldsLoading: StateFlow<Boolean> = _areFieldsLoading

    /**
     * The public map keys errors by field. If two errors share a field, associateBy keeps only the
     * last one.
     */
    private val _validationErrors = MutableStateFlow<List<TradingMaskValidationErrorItem>>(emptyList())
    /** List of validation errors from user's inputs. */
    val validationErrors: Flow<Map<TradingMaskValidationErrorItem.ErrorField, TradingMaskValidationErrorItem>> = _validationErrors
        .map { errors -> errors.associateBy { it.errorField } }

    /** Flow used to trigger the calculation when an input changes. */
    internal val calculationInput = MutableStateFlow<CalculationInputItem?>(null)

    /**
     * Cold and private, so calculations run only while calculationException is collected.
     * flatMapLatest drops a pending calculation when newer input arrives. Without a cached mask an
     * empty flow is returned and the loading flags are left untouched.
     */
    private val _calculationResult: Flow<Result<CalculationResultItem?>> = calculationInput
        .filterNotNull()
        .flatMapLatest { input ->
            val tradingMask = tradingMaskCache ?: return@flatMapLatest emptyFlow()
            // Captured once so that the request parameters, the mapping and the application of the
            // result all use the same side, even if it changes mid-request.
            val transactionType = _transactionType.value
            // Updates the visible errors and the button, and the returned list decides whether the
            // server treats the inputs as valid.
            val errors = validateFields()
            // Fields show a loading state and the prepare button stays disabled until the result
            // arrives
            _areFieldsLoading.value = true
            // Set after validateFields, which may have just enabled the button, so the button
            // stays off while the request runs.
            _isPrepareButtonEnabled.value = false
            // Only successful results are passed to it.
            val applyCalculationResult = ApplyCalculationResult(this, transactionType, tradingMask)
            // Sends the current parameters built from the input, the side and the mask currencies,
            // the mask quantity field, and the validity flag from areInputsValid.
            tradingMaskUseCases.getCalculationResult(
                _tradingParameters.value.toCalculationParameters(
                    input,
                    transactionType,
                    tradingMask.baseCurrency,
                    tradingMask.buyingPower.currency
                ),
                tradingMask.quantity?.toQuantityFieldEntity(),
                areInputsValid(input.inputField, errors),
            ).map { result -> result.map { CalculationResultFromEntity(input, transactionType)(it) } }
                .onEach { result -> if (result.isSuccess) applyCalculationResult(result.getOrNull()) }
        }.onEach {
            // Only failures restore the button and the loading state here.
            if (it.exceptionOrNull() != null) {
                _isPrepareButtonEnabled.value = true
                _areFieldsLoading.value = false
            }
        }

    /**
     * Emits only the exceptions of failed calculations. Successes and loading states are filtered
     * out.
     */
    val calculationException: Flow<Exception> = _calculationResult.asUiStateResult().filterIsInstance<UiState.Error<*>>().map { it.exception }

    /**
     * Holds the raw user strings. The setters and the mask defaults both write to it.
     */
    internal val _tradingParameters = MutableStateFlow(TradingParametersItem())
    val tradingParameters: StateFlow<TradingParametersItem> = _tradingParameters

    /**
     * The fullquote is always reloaded; the trade mask reloads only on request.
     */
    fun refresh(refreshTradingMask: Boolean) {
        fullquoteRefresh.refresh()
        if (refreshTradingMask) {
            _tradingResponseRefresh.refresh()
        }
    }

    /**
     * Triggers no calculation.
     */
    fun setOrderType(orderType: OrderTypeItem) {
        _tradingParameters.update {
            it.copy(orderType = orderType)
        }
    }

    /**
     * Recalculates the quantity with the new limit. The calculation is skipped when the stored
     * quantity is null or cannot be parsed.
     */
    fun setLimit(limit: String) {
        _tradingParameters.update {
            it.copy(limit = limit)
        }
        // update is inline, so the return inside the lambda leaves setLimit and keeps the previous
        // input. A StateFlow also ignores a value equal to its current one.
        calculationInput.update {
            CalculationInputItem(
                field = CalculationInputFieldItem.QUANTITY,
                value = getValue(_tradingParameters.value.quantity) ?: return@setLimit,
                inputField = TradingMaskInputItem.LIMIT_INPUT
            )
        }
    }

    /**
     * Stored only. A trigger change starts no calculation.
     */
    fun setTrigger(trigger: String) {
        _tradingParameters.update {
            it.copy(trigger = trigger)
        }
    }

    /**
     * A blank string is calculated as zero. An unparseable string is still stored, but no
     * calculation starts.
     */
    fun setQuantity(quantity: String) {
        _tradingParameters.update {
            it.copy(quantity = quantity)
        }
        calculationInput.update {
            CalculationInputItem(
                field = CalculationInputFieldItem.QUANTITY,
                value = getValue(quantity) ?: return@setQuantity,
                inputField = TradingMaskInputItem.QUANTITY_INPUT
            )
        }
    }

    /**
     * The percent is floored to a whole number and applied to a base amount. With SELL and a
     * default quantity of 25, a slider at 33.7 gives 33, then 25 × 33 = 825, and 825 / 100 rounds
     * HALF_EVEN at scale 0 to 8.
     */
    fun setQuantitySlider(quantityPercent: Float) {
        _tradingParameters.update {
            it.copy(quantityPercent = quantityPercent)
        }
        calculationInput.update {
            // Going through toString avoids binary float noise, so 37.8f becomes 37.8 and then 37.
            val sliderValue = quantityPercent.toString().toBigDecimal().setScale(0, RoundingMode.FLOOR)

            val transactionTypeValue = _transactionType.value
            // A negative buying power or a missing value falls back to zero. CONTINUE throws an
            // IllegalStateException out of this call.
            val baseValue = when (transactionTypeValue) {
                TransactionTypeItem.BUY -> tradingMaskCache?.buyingPower?.value?.takeUnless { it.isStrictlyNegative() }
                TransactionTypeItem.SELL -> tradingMaskCache?.quantity?.defaultValue?.toBigDecimalOrNull()
                TransactionTypeItem.CONTINUE -> error(ERROR_TRANSACTION_TYPE_NOT_SUPPORTED.format(transactionTypeValue))
            }

            // The slider drives the total when buying and the quantity when selling
            val calculationInputField = when (transactionTypeValue) {
                TransactionTypeItem.BUY -> CalculationInputFieldItem.TOTAL
                TransactionTypeItem.SELL -> CalculationInputFieldItem.QUANTITY
                TransactionTypeItem.CONTINUE -> error(ERROR_TRANSACTION_TYPE_NOT_SUPPORTED.format(transactionTypeValue))
            }

            // divide keeps the scale of the product, so 1500.00 × 37 = 55500.00 gives exactly
            // 555.00.
            CalculationInputItem(
                field = calculationInputField,
                value = (baseValue ?: BigDecimal.ZERO).multiply(sliderValue).divide(ONE_HUNDRED, RoundingMode.HALF_EVEN),
                inputField = TradingMaskInputItem.SLIDER_INPUT
            )
        }
    }

    /**
     * A null total is stored, but no calculation starts; a blank total is calculated as zero.
     */
    fun setTotal(total: String?) {
        _tradingParameters.update {
            it.copy(total = total)
        }
        calculationInput.update {
            CalculationInputItem(
                field = CalculationInputFieldItem.TOTAL,
                value = getValue(total) ?: return@setTotal,
                inputField = TradingMaskInputItem.TOTAL_INPUT
            )
        }
    }

    /**
     * Returns without doing anything if no mask is cached or the stock key is invalid.
     */
    fun setTradeParameters() {
        val tradingMask = tradingMaskCache ?: return
        val transactionType = _transactionType.value
        val stockKey = stockKey?.toStockKey() ?: return
        val parameters = _tradingParameters.value

        // Passed through unchanged from the cached mask.
        val legalDocument = tradingMask.sendBack

        // BUY uses the first LONG_KID document and SELL the first SHORT_KID. CONTINUE, or a
        // missing document, yields an empty id.
        val documentId = when (transactionType) {
            TransactionTypeItem.BUY -> tradingMask.legalDocuments.firstOrNull { it.type == LegalDocumentTypeItem.LONG_KID }?.id ?: ""
            TransactionTypeItem.SELL -> tradingMask.legalDocuments.firstOrNull { it.type == LegalDocumentTypeItem.SHORT_KID }?.id ?: ""
            TransactionTypeItem.CONTINUE -> ""
        }

        val tradingParametersEntity = parameters.toEntity(transactionType, legalDocument, stockKey, documentId)
        // Only hands the parameters over. Nothing is validated here.
        tradingUseCases.setTradingParameters(tradingParametersEntity)
    }

    /**
     * Combines the acceptance values stored at this moment with the new inputs. Setting the value
     * restarts the mask request.
     */
    fun setDisclaimerInputs(disclaimerInputs: Map<String, String>) {
        disclaimerParameters.value = DisclaimerParametersItem(acceptDisclaimerParameters, disclaimerInputs)
    }

    /**
     * Setting the current value again is ignored by the StateFlow, so it causes no refetch.
     */
    fun setTransactionType(side: TransactionTypeItem) {
        _transactionType.value = side
    }

    /**
     * Loads the document at the item's url through the use case and wraps the outcome as a
     * LiveData resource.
     */
    fun getDocument(document: LegalDocumentItem): LiveData<Resource<File>> = createLiveDataResult {
        tradingUseCases.getDocument(document.url)
    }

    /**
     * Null stays null, blank or whitespace becomes zero, and any other text goes to the aliased
     * common parser, which yields null when it fails.
     */
    private fun getValue(field: String?): BigDecimal? {
        return if (field?.isBlank() == true) {
            BigDecimal.ZERO
        } else {
            field?.toParsedBigDecimalOrNull()
        }
    }

    /**
     * Returns whether the [TradingMaskInputItem] emitting the event is valid despite the given validation errors.
     *
     * @param inputField The [TradingMaskInputItem] causing the result.
     * @param validationErrors The list of validation errors to check.
     * @return True if there is no error, or if the errors are acceptable for the given input.
     */
    internal fun areInputsValid(
        inputField: TradingMaskInputItem,
        validationErrors: List<TradingMaskValidationErrorItem>
    ): Boolean {
        // Slider changes tolerate errors only on these fields, so a LIMIT error makes slider input
        // invalid.
        val sliderErrorFields = listOf(
            TradingMaskValidationErrorItem.ErrorField.QUANTITY,
            TradingMaskValidationErrorItem.ErrorField.TOTAL,
            TradingMaskValidationErrorItem.ErrorField.TRIGGER
        )

        // True when the quantity error is the only error
        val onlyQuantityError = validationErrors.size == 1 && validationErrors[0].errorField == TradingMaskValidationErrorItem.ErrorField.QUANTITY

        // LIMIT input is valid only with no errors at all. For example, a single QUANTITY
        // FieldRequired error is tolerated for QUANTITY_INPUT, TOTAL_INPUT and SLIDER_INPUT. A
        // QUANTITY error plus a TOTAL error is still tolerated for the slider, but not for
        // TOTAL_INPUT.
        val isValid = when (inputField) {
            TradingMaskInputItem.SLIDER_INPUT -> validationErrors.all { it.errorField in sliderErrorFields }
            TradingMaskInputItem.LIMIT_INPUT -> false
            TradingMaskInputItem.QUANTITY_INPUT -> onlyQuantityError && validationErrors[0] is TradingMaskValidationErrorItem.FieldRequired
            TradingMaskInputItem.TOTAL_INPUT -> onlyQuantityError
        }

        // An empty error list is valid for every input.
        return validationErrors.isEmpty() || isValid
    }

    /**
     * Validates the current trading parameters against the fields of the cached trade mask, and updates the
     * prepare button state and the validation errors.
     *
     * @return The list of errors.
     */
    internal fun validateFields(): List<TradingMaskValidationErrorItem> {
        // Without a mask, nothing is validated and neither the button nor the errors change.
        val tradingMask = tradingMaskCache ?: return emptyList()

        // Only fields the mask provides are checked, in the order limit, trigger, quantity, total.
        val allFields = listOfNotNull(tradingMask.limit, tradingMask.trigger, tradingMask.quantity, tradingMask.total)

        // If two fields share a type, the later one wins.
        val lastSelectedOrderTypeInputs = allFields.associateBy { it.fieldType }
        // A missing buying power is validated as zero.
        val inputFields = _tradingParameters.value.validateInputs(lastSelectedOrderTypeInputs, _transactionType.value, tradingMask.buyingPower.value ?: BigDecimal.ZERO)

        // The button is enabled exactly when there are no errors.
        _isPrepareButtonEnabled.value = inputFields.isEmpty()
        _validationErrors.value = inputFields

        return inputFields
    }

    internal companion object {
        /**
         * Filled with the side by the slider when the side is CONTINUE.
         */
        private const val ERROR_TRANSACTION_TYPE_NOT_SUPPORTED = "Unsupported transaction type %s"
        /**
         * The initial transaction type.
         */
        private val DEFAULT_SIDE = TransactionTypeItem.BUY

        /**
         * Divisor that turns the floored slider percent into a fraction of the base amount.
         */
        internal val ONE_HUNDRED = BigDecimal("100")
    }
}
