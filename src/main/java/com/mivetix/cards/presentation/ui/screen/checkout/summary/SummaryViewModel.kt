package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.TutorialType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.card_request.CardRequest
import com.mivetix.cards.domain.usecase.account.GetDeliveryInfoUseCase
import com.mivetix.cards.domain.usecase.card.RequestCardUseCase
import com.mivetix.cards.domain.usecase.tutorial.TutorialsPreferencesUseCase
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.model.delivery_Info.toUi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Summary screen of the CardCheckout View.
 *
 * This ViewModel is responsible for managing the state of the Summary screen,
 * and for interacting with the domain layer to fetch the delivery data of a selected card order
 * and to request a new card.
 *
 * @property getDeliveryInfoUseCase The use case to get the delivery data of a selected card.
 * @property requestCardUseCase The use case to request a new card.
 * @property tutorialsPreferencesUseCase The use case to handle tutorial preferences.
 *
 * Using CoroutineScope tied to this ViewModel.
 * See [androidx.lifecycle.ViewModel.viewModelScope]
 */
class SummaryViewModel(
    private val getDeliveryInfoUseCase: GetDeliveryInfoUseCase,
    private val requestCardUseCase: RequestCardUseCase,
    private val tutorialsPreferencesUseCase: TutorialsPreferencesUseCase,
) : ViewModel() {
    /**
     * Mutable state flow that stores the result of fetching the delivery data of a card.
     */
    private val _deliveryData = MutableStateFlow<Resource<DeliveryInfoItem>?>(null)
    /**
     * Immutable state flow that exposes the delivery data of a card.
     */
    val deliveryData: StateFlow<Resource<DeliveryInfoItem>?> = _deliveryData


    /**
     * Mutable state flow that stores the result of requesting a new card.
     */
    private val _requestData = MutableStateFlow<Resource<Pair<Long, Boolean>>?>(null)
    /**
     * Immutable state flow that exposes the result of requesting a new card.
     */
    val requestData: StateFlow<Resource<Pair<Long, Boolean>>?> = _requestData

    /**

    Fetches the delivery data for the selected card.

    The delivery data is fetched from the GetDeliveryInfoUseCase, and is stored in the _deliveryData MutableStateFlow.
    A failure is stored as a Resource.Error holding the CardExceptions.

    @param cardTag The tag of the selected card to fetch the delivery data for.
    @see GetDeliveryInfoUseCase.execute
    @see DeliveryInfoItem.toUi
    @see CardExceptions
     */
    fun getDeliveryInfoClient(cardTag: CardTag) {
        viewModelScope.launch {
            // Loading is set before the call so collectors see it until the result replaces it;
            // null means no fetch has started.
            _deliveryData.value = Resource.Loading()
            // Every failure is expected to be a CardExceptions; any other throwable makes the cast
            // throw instead of producing an Error.
            getDeliveryInfoUseCase.execute(cardTag).fold(
                onSuccess = { Resource.Success(it.toUi()) },
                onFailure = { Resource.Error(it as CardExceptions) },
            ).also {
                _deliveryData.value = it
            }
        }
    }

    /**

    Requests a new card.

    This function handles the request asynchronously and updates the UI state accordingly.

    If the request is successful, the UI state is updated with the request data, including the card ID and a flag indicating whether the
    Google Pay tutorial can be shown (only for virtual debit cards).

    If the request fails, the UI state is updated with a Resource.Error holding the CardExceptions.
    @param args The card checkout argument containing the card tag, selected portfolio, and pin code.

    @see CardCheckoutArg
    @see CardTag
    @see TutorialType
    @see Resource
     */
    fun requestNewCard(args: CardCheckoutArg) {
        viewModelScope.launch {
            _requestData.emit(Resource.Loading())
            val selectedCardTag = args.cardSelected.tag
            // A missing portfolio or pin is sent as an empty string, never as null.
            val portfolioId = args.portfolioSelected?.portfolioId ?: ""
            val pinCode = args.pinCodeSelected ?: ""

            val cardRequest = CardRequest(
                portfolioId = portfolioId,
                cardTag = selectedCardTag.value,
                newPinCode = pinCode,
            )
            // The Pair holds the new card id and whether the Google Pay tutorial should be shown.
            requestCardUseCase.execute(cardRequest).fold(
                onSuccess = {
                    when (selectedCardTag) {
                        // Only virtual debit cards consult the tutorial preference; every other
                        // tag always yields false.
                        CardTag.VIRTUAL_DEBIT -> {
                            val shouldShowGooglePayActivated = tutorialsPreferencesUseCase.canShowTutorial(
                                TutorialType.GOOGLE_PAY,
                            )
                            Resource.Success(Pair(it.id, shouldShowGooglePayActivated))
                        }
                        else -> Resource.Success(Pair(it.id, false))
                    }
                },
                onFailure = {
                    Resource.Error(it as CardExceptions)
                },
            ).also {
                // The final result replaces Loading; failures go through the same CardExceptions
                // cast as the delivery fetch.
                _requestData.value = it
            }
        }
    }

    /**

    Clears the delivery data state.

    This function sets the _deliveryData flow value to null, effectively clearing any previous delivery data.
     */
    fun clearDeliveryDataState() {
        // A StateFlow hands its latest value to every new collector, so resetting to null stops a
        // finished result from being handled again.
        _deliveryData.value = null
    }

    /**

    Clears the request new card state.

    This function sets the _requestData flow value to null, effectively clearing any previous request data.
     */
    fun clearRequestNewCardState() {
        // Same reset for the request result; null is the idle state, distinct from Loading.
        _requestData.value = null
    }
}
