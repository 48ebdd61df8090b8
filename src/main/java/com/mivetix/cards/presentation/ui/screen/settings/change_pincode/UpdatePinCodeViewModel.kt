/*
 * Runs a card PIN update and publishes its state as a nullable Resource flow for the screen to
 * observe, starting at null. updatePinCode rejects a missing PIN at once, or runs the use case in
 * viewModelScope and maps its Result to Success or Error. clearUpdatePinCodeState puts the flow
 * back to null.
 */
package com.mivetix.cards.presentation.ui.screen.settings.change_pincode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.card.UpdateCardPinCodeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UpdatePinCodeViewModel(
    private val updateCardPinCodeUseCase: UpdateCardPinCodeUseCase,
) : ViewModel() {

    private val _updatePinCodeRequest = MutableStateFlow<Resource<Unit>?>(null)
    val updatePinCodeRequest: StateFlow<Resource<Unit>?> = _updatePinCodeRequest

    fun updatePinCode(cardId: Long, newPinCode: String?, apiVersion: ApiVersion = ApiVersion.V2) {
        // Loading is set before the check, so a rejected PIN still moves the state through Loading
        // before Error.
        _updatePinCodeRequest.value = Resource.Loading()
        // Only null or empty input is caught here; any other string, blank or short, goes on to
        // the use case.
        if (newPinCode.isNullOrEmpty()) {
            _updatePinCodeRequest.value =
                Resource.Error(CardExceptions.NoValidPinCode)
            return
        }
        viewModelScope.launch {
            updateCardPinCodeUseCase.execute(cardId, newPinCode, apiVersion).fold(
                onSuccess = {
                    _updatePinCodeRequest.value = Resource.Success(it)
                },
                onFailure = { exception ->
                    _updatePinCodeRequest.value =
                        Resource.Error(exception as CardExceptions)
                }
            )
        }
    }

    fun clearUpdatePinCodeState() {
        _updatePinCodeRequest.value = null
    }
}
