/*
 * Backs a trading order screen by turning one shared trading response into a quote, a disclaimer
 * and an order form with validated fields. The stock key, the disclaimer parameters and a refresh
 * trigger drive tradingResponse. That response is shared with three downstream flows, and the mask
 * and field flows are combined into tradingMaskState. Flow collectors and user calls both write
 * the mutable tradingParameters and legalDocuments. setTradeParameters later reads them to hand
 * the final order parameters to TradingUseCases. The disclaimer must be emitted before
 * setDisclaimerInputs is called, or its accept parameters are still an empty map.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.filterResult
import com.mivetix.android.framework.common.extensions.flatMapLatestResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.extensions.toFormattedNumber
import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trading.mask.domain.TradingMaskUseCases
import com.mivetix.android.framework.trading.mask.domain.exception.TradingException
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFieldsEntity
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentTypeItem
import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskWithFieldsItem
import com.mivetix.android.framework.trading.root.domain.TradingUseCases
import com.mivetix.android.framework.trading.root.domain.model.TradingResponseEntity
import com.mivetix.android.framework.trading.root.presentation.model.TradingDisclaimerItem
import com.mivetix.android.framework.trading.root.presentation.model.TradingParametersItem
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.DisclaimerParametersItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import java.io.File

class TradingMaskViewModel(
    stockKey: String,
    private val source: String,
    private val orderId: String?,
    private val tradingUseCases: TradingUseCases,
    private val tradingMaskUseCases: TradingMaskUseCases,
) : ViewModel() {

    /**
     * Upstream of tradingResponse, so every new value assigned here starts a new trading mask
     * request.
     */
    private val disclaimerParameters = MutableStateFlow(DisclaimerParametersItem())
    /**
     * Written by the tradingDisclaimer collector and read by setDisclaimerInputs, so it stays
     * empty until that flow has been collected and has emitted.
     */
    private var acceptDisclaimerParameters = emptyMap<String, String>()
    /**
     * Starts as false and follows the mask's canRefresh flag; each change restarts the fullquote
     * combination with the new flag.
     */
    private val autoRefreshFullquote = MutableStateFlow(false)
    /**
     * Plain vars, not flows: they are overwritten by flow collectors and by UI calls, and read
     * synchronously in setTradeParameters and the field validation.
     */
    private var legalDocuments = emptyList<LegalDocumentItem>()
    private var tradingParameters = TradingParametersItem()

    /**
     * The type is nullable; a null key makes fullquote emit nothing and tradingResponse emit a
     * failure.
     */
    private val _stockKey = MutableStateFlow(StockKeyItem.fromStockKey(stockKey))
    val stockKey: StateFlow<StockKeyItem?> = _stockKey

    private val _fullquoteRefresh = RefreshableFlow()
    val fullquote: Flow<UiState<TradingMaskFullquoteItem>> = _fullquoteRefresh
        .flatMapLatest {
            // Each refresh replaces the running combination; while the stock key is null, nothing
            // is emitted downstream.
            combineTransform(
                _stockKey,
                autoRefreshFullquote,
            ) { stockKeyItem, autoRefresh ->
                if (stockKeyItem != null) {
                    emitAll(
                        tradingMaskUseCases.getFullquote(
                            stockKey = stockKeyItem.toEntity(),
                            autoRefresh = autoRefresh,
                        ).mapResult { entity -> TradingMaskFullquoteItem.fromEntity(entity) }
                    )
                }
            }
        }
        .shareIn(
            viewModelScope,
            SharingStarted.Eagerly,
            replay = 1,
        )
        .asUiStateResult()

    private val _tradingResponseRefresh = RefreshableFlow()
    /**
     * The nested flatMapLatest cancels the request in flight whenever the stock key, the
     * disclaimer parameters or the refresh trigger changes. shareIn with replay 1 makes one
     * request serve the mask, disclaimer and field flows, and replays the last result to later
     * collectors.
     */
    private val tradingResponse: SharedFlow<Result<TradingResponseEntity>> = _stockKey
        .flatMapLatest { stockKeyItem ->
            disclaimerParameters.flatMapLatest { disclaimerParametersItem ->
                _tradingResponseRefresh.flatMapLatest {
                    if (stockKeyItem != null) {
                        tradingMaskUseCases.getTradingMask(
                            stockKeyEntity = stockKeyItem.toEntity(),
                            source = source,
                            orderId = orderId,
                            disclaimerParametersEntity = disclaimerParametersItem.toEntity(),
                        )
                    } else {
                        // A null key becomes a failure Result rather than an empty flow, so the UI
                        // states receive an error.
                        flowOf(Result.failure(IllegalStateException("Stock key is invalid")))
                    }
                }
            }
        }
        .catch {
            // Exceptions from upstream are ignored
        }.shareIn(
            viewModelScope,
            SharingStarted.Eagerly,
            replay = 1,
        )

    /**
     * Successful responses without a mask are dropped by the filter, so the throw only satisfies
     * nullability.
     */
    private val tradingMask: Flow<Result<TradingMaskItem>> = tradingResponse
        .filterResult { it.tradingMask != null }
        .mapResultCatching { entity ->
            TradingMaskItem.fromEntity(
                entity.tradingMask ?: throw TradingException("")
            )
        }
        .onEachResult { tradingMaskItem ->
            autoRefreshFullquote.value = tradingMaskItem.canRefresh
            // Kept for setTradeParameters, which looks up the long or short KID document id here.
            legalDocuments = tradingMaskItem.legalDocuments
            // Merges values from the new mask into the accumulated parameters instead of replacing
            // them.
            tradingParameters = tradingParameters.updateWith(tradingMaskItem)
        }

    val tradingDisclaimer: Flow<UiState<TradingDisclaimerItem>> = tradingResponse
        .filterResult { it.disclaimer != null }
        .mapResultCatching { entity ->
            TradingDisclaimerItem.fromEntity(
                entity.disclaimer ?: throw TradingException("")
            )
        }
        .onEachResult { tradingDisclaimerItem ->
            acceptDisclaimerParameters = tradingDisclaimerItem.acceptDisclaimerParams
        }.asUiStateResult()

    /**
     * Null until the user picks an order type; each value rebuilds the field list for that type.
     */
    private val selectedOrderType = MutableStateFlow<String?>(null)
    private val _tradeParametersRefresh = RefreshableFlow()
    private val tradingMaskFields: Flow<Result<List<TradingMaskFieldItem>>> = tradingResponse
        .filterResult { it.tradingMask != null }
        .mapResultCatching {
            // Already checked by the filter above; the throw only satisfies nullability.
            it.tradingMask ?: throw TradingException("")
        }
        .flatMapLatestResult { tradingMask ->
            selectedOrderType
                .flatMapLatest { orderType ->
                    val fields =
                        TradingMaskFieldsEntity.fromTradeMask(tradingMask, orderType).fields
                            .map { field -> TradingMaskFieldItem.fromEntity(field) }
                    // Runs on every new mask or order type, so parameters are reinitialised for
                    // the fields of the current type.
                    tradingParameters = tradingParameters.initializeTradeParameters(fields)

                    // Each input change fires this refresh and revalidates every field against the
                    // current tradingParameters without refetching the mask.
                    _tradeParametersRefresh.flatMapLatest {
                        flowOf(updateFieldsWithInputsAndErrors(fields))
                    }
                }
        }

    val tradingMaskState: Flow<UiState<TradingMaskWithFieldsItem>> =
        combine(tradingMask, tradingMaskFields) { tradingMaskResult, tradingMaskFieldsResult ->
            runCatching {
                // getOrThrow inside runCatching turns a failure from either source into one failed
                // result. combine emits only after both flows have emitted once.
                TradingMaskWithFieldsItem(
                    tradingMask = tradingMaskResult.getOrThrow(),
                    tradingMaskFields = tradingMaskFieldsResult.getOrThrow(),
                )
            }
        }.asUiStateResult()

    /**
     * Pairs the user's inputs with the accept parameters from the latest disclaimer, and the new
     * value refetches the trading mask.
     */
    fun setDisclaimerInputs(disclaimerInputs: Map<String, String>) {
        disclaimerParameters.value = DisclaimerParametersItem(
            params = acceptDisclaimerParameters,
            inputs = disclaimerInputs,
        )
    }

    /**
     * The quote is always refreshed; the mask request is repeated only when asked, since it also
     * rebuilds the form.
     */
    fun refresh(refreshTradingMask: Boolean) {
        _fullquoteRefresh.refresh()

        if (refreshTradingMask) {
            _tradingResponseRefresh.refresh()
        }
    }

    /**
     * Update the ui to enhance the format of the input (ex: add separators to numbers)
     * and update the internal state of the trading parameters, if the field has a param.
     */
    fun updateTradingMaskInput(field: TradingMaskFieldItem.Field.Input, value: String): String {
        // Fields without a param are not tracked, and the caller gets an empty string back.
        val param = field.param ?: return ""

        // Stores the normalised number, so a value that cannot be parsed is stored as an empty
        // string. The caller gets the raw text back, and the formatted value reaches the UI
        // through the refreshed field list.
        val plainValue = value.toBigDecimalOrNull()?.toPlainString()
        updateTradeParametersField(param, plainValue.orEmpty())

        return value
    }

    fun updateTradingMaskSelection(
        field: TradingMaskFieldItem.Field.Selection,
        option: OptionItem,
    ) {
        // A selection without a param changes nothing.
        val param = field.param ?: return
        updateTradeParametersField(param, option.value)
    }

    fun onAlternativeMarketChange(alternativeMarket: OptionItem) {
        // Changing the exchange id changes the stock key, which refetches both the quote and the
        // trading mask. A null key stays null.
        _stockKey.value =
            _stockKey.value?.copy(exchangeId = alternativeMarket.value)
    }

    fun onOrderTypeChange(field: TradingMaskFieldItem.Field.Selection, option: OptionItem) {
        val param = field.param ?: return
        // Setting the type rebuilds the fields, and recording it in the parameters keeps it in the
        // order sent later.
        selectedOrderType.value = option.value
        tradingParameters = tradingParameters.updateParameter(param, option.value)
    }

    fun setTradeParameters(transactionType: TransactionTypeItem) {
        // BUY takes the long KID id and SELL takes the short KID id. CONTINUE, or a missing
        // document, leaves an empty string, yet the key is always added to fieldParams.
        var kidId = ""
        when (transactionType) {
            TransactionTypeItem.CONTINUE -> Unit
            TransactionTypeItem.BUY ->
                kidId = legalDocuments.find { it.type == LegalDocumentTypeItem.LONG_KID }?.id ?: ""

            TransactionTypeItem.SELL ->
                kidId = legalDocuments.find { it.type == LegalDocumentTypeItem.SHORT_KID }?.id ?: ""
        }

        // A copy is sent, so the stored parameters keep no stock key or transaction type of their
        // own.
        val lastTradingParameters = tradingParameters.copy(
            fieldParams = tradingParameters.fieldParams + (KID_PARAMETER_ID to kidId),
            stockKey = _stockKey.value?.stockKeyFormatted,
            transactionType = transactionType,
        )
        tradingUseCases.setTradingParameters(lastTradingParameters.toEntity())
    }

    fun getDocument(document: LegalDocumentItem): LiveData<Resource<File>> = createLiveDataResult {
        tradingUseCases.getDocument(document.url)
    }

    private suspend fun updateFieldsWithInputsAndErrors(
        fields: List<TradingMaskFieldItem>,
    ): List<TradingMaskFieldItem> = fields.map { field ->
        when (field) {
            is TradingMaskFieldItem.Field.Input -> {
                // Fields with no stored value are returned unchanged.
                val input = tradingParameters.fieldParams[field.param] ?: return@map field

                // The raw stored value is validated. An error is shown only for non-empty input,
                // and an unparseable input is displayed as empty.
                val error = tradingMaskUseCases.validateInput(field.toEntity(), input)
                val updatedInput = input.toBigDecimalOrNull()
                    ?.toFormattedNumber(true)
                    .orEmpty()

                field.copy(
                    value = updatedInput,
                    validationError = error.takeIf { input.isNotEmpty() }
                        ?.let { TradingMaskValidationErrorItem.fromEntity(it) },
                )
            }

            is TradingMaskFieldItem.Field.Selection -> {
                // Maps the stored option value back to an index in this field's options; fields
                // with no stored value stay as they are.
                val selectionOption = tradingParameters.fieldParams[field.param]
                    ?: return@map field

                field.copy(
                    selectedIndex = field
                        .getSelectedIndexFromValue(selectionOption),
                )
            }

            else -> field
        }
    }

    /**
     * Every stored change fires the field refresh, so all inputs are revalidated and reformatted.
     */
    private fun updateTradeParametersField(param: String, input: String) {
        tradingParameters = tradingParameters.updateParameter(param, input)
        _tradeParametersRefresh.refresh()
    }

    private companion object {
        /**
         * Key under which setTradeParameters stores the chosen KID document id.
         */
        private const val KID_PARAMETER_ID = "order.kidId"
    }
}
