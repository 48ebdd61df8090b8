/*
 * Backs the crypto payment settings screen for one card, holding the payment-method info, the list
 * of selectable methods and three one-shot events in state flows that the UI collects. A fetch
 * first checks the tutorial preference and emits the tutorial event instead of loading while the
 * tutorial can still be shown. Otherwise it loads the card's current method info, and only if that
 * info allows a payment method does it load the method list. An update sends the new currency,
 * re-reads the info from the use case and restores the prior state on any failure.
 */
package com.mivetix.cards.presentation.ui.screen.settings.crypto_payment_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodInfoUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.GetCryptoPaymentMethodsUseCase
import com.mivetix.cards.domain.usecase.crypto_payment_method.UpdateCryptoPaymentMethodUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import com.mivetix.cards.presentation.model.crypto_payment_method.CryptoPaymentMethodInfoItem
import com.mivetix.cards.presentation.model.crypto_payment_method.CryptoPaymentMethodItem
import com.mivetix.cards.presentation.model.crypto_payment_method.toUI
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CryptoPaymentSettingsViewModel(
    private val getCryptoPaymentMethodInfoUseCase: GetCryptoPaymentMethodInfoUseCase,
    private val getCryptoPaymentMethodsUseCase: GetCryptoPaymentMethodsUseCase,
    private val updateCryptoPaymentMethodUseCase: UpdateCryptoPaymentMethodUseCase,
    private val tutorialsPreferencesUseCase: TutorialsPreferencesUseCase,
) : ViewModel() {

    /**
     * Starts as Loading with no data, so the screen shows loading until a fetch or update settles
     * it.
     */
    private val _paymentMethodInfo = MutableStateFlow<Resource<CryptoPaymentMethodInfoItem>>(Resource.Loading())
    val paymentMethodInfo: StateFlow<Resource<CryptoPaymentMethodInfoItem>> = _paymentMethodInfo.asStateFlow()

    /**
     * Stays Loading when methods are not allowed or their fetch fails, since the failure path only
     * emits an error event.
     */
    private val _paymentMethods = MutableStateFlow<Resource<List<CryptoPaymentMethodItem>>>(Resource.Loading())
    val paymentMethods: StateFlow<Resource<List<CryptoPaymentMethodItem>>> = _paymentMethods.asStateFlow()

    /**
     * Null until the first emission; the event flows below follow the same pattern.
     */
    private val _showTutorialEvent = MutableStateFlow<Event<Unit>?>(null)
    val showTutorialEvent: StateFlow<Event<Unit>?> = _showTutorialEvent.asStateFlow()

    private val _errorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val errorEvent: StateFlow<Event<CardExceptions>?> = _errorEvent.asStateFlow()

    private val _successEvent = MutableStateFlow<Event<Unit>?>(null)
    val successEvent: StateFlow<Event<Unit>?> = _successEvent.asStateFlow()

    /**
     * Clears the passed flag so canShowTutorial can allow the tutorial again, then asks the UI to
     * show it now.
     */
    fun onViewTutorial() {
        tutorialsPreferencesUseCase.setTutorialPassed(TutorialType.CRYPTO_SETTINGS, false)
        _showTutorialEvent.value = Event(Unit)
    }

    fun fetchPaymentSettingsInfo(cardId: String) {
        // While the tutorial may be shown, nothing is fetched and both resources stay in their
        // current state.
        if (tutorialsPreferencesUseCase.canShowTutorial(TutorialType.CRYPTO_SETTINGS)) {
            _showTutorialEvent.value = Event(Unit)
        } else {
            fetchSelectedPaymentMethodInfo(
                cardId = cardId,
                onSuccess = {
                    _paymentMethodInfo.value = Resource.Success(it)

                    // Only fetch payment methods when payment method is allowed
                    if (it.isPaymentMethodAllowed) {
                        fetchPaymentMethods(cardId)
                    }
                },
                onFailure = {
                    _paymentMethodInfo.value = Resource.Error(it)
                    _errorEvent.value = Event(it)
                }
            )
        }
    }

    fun updatePaymentMethod(cardId: String, method: CryptoPaymentMethodItem) {
        // Skips the call when the chosen currency already matches the current one, e.g. picking
        // BTC while BTC is current does nothing. With no loaded data the left side is null, so the
        // update still proceeds.
        if (_paymentMethodInfo.value.data?.current?.currency != method.currency) {
            // Snapshot kept so either failure path can restore exactly the pre-update state, data
            // included.
            val lastValue = _paymentMethodInfo.value

            // Set loading state
            _paymentMethodInfo.value = Resource.Loading(data = lastValue.data)

            viewModelScope.launch {
                updateCryptoPaymentMethodUseCase.execute(cardId, method.currency)
                    .onSuccess {
                        // Re-reads the info instead of building it locally, and only then emits
                        // the success event.
                        fetchSelectedPaymentMethodInfo(
                            cardId = cardId,
                            onSuccess = {
                                _paymentMethodInfo.value = Resource.Success(it)
                                _successEvent.value = Event(Unit)
                            },
                            onFailure = {
                                _paymentMethodInfo.value = lastValue
                                _errorEvent.value = Event(it)
                            }
                        )
                    }.onFailure {
                        // Revert back to lastValue state
                        _paymentMethodInfo.value = lastValue

                        _errorEvent.value = Event(it as CardExceptions)
                    }

            }
        }
    }

    /**
     * Runs the info use case in viewModelScope, converts a success to the UI model and passes
     * failures on cast to CardExceptions.
     */
    private fun fetchSelectedPaymentMethodInfo(
        cardId: String,
        onSuccess: (CryptoPaymentMethodInfoItem) -> Unit,
        onFailure: (CardExceptions) -> Unit
    ) {
        viewModelScope.launch {
            getCryptoPaymentMethodInfoUseCase.execute(cardId)
                .onSuccess {
                    onSuccess(it.toUI())
                }.onFailure {
                    onFailure(it as CardExceptions)
                }
        }
    }

    private fun fetchPaymentMethods(cardId: String) {
        viewModelScope.launch {
            getCryptoPaymentMethodsUseCase.execute(cardId)
                .onSuccess { data ->
                    _paymentMethods.value = Resource.Success(data.map { it.toUI() })
                }.onFailure {
                    _errorEvent.value = Event(it as CardExceptions)
                }
        }
    }
}
