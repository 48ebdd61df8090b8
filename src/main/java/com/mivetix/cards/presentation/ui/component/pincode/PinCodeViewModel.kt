/*
 * Fetches the list of invalid PIN codes through the use case and exposes the request state as a
 * StateFlow of Resource. Callers invoke getInvalidPinCodeList and observe pinCodeInfo, which moves
 * from null to Loading and then to Success or Error.
 */
package com.mivetix.cards.presentation.ui.component.pincode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.card.GetInvalidPinCodeUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PinCodeViewModel(
    private val getInvalidPinCodeUseCase: GetInvalidPinCodeUseCase,
) : ViewModel() {

    /**
     * Null means no load has been requested yet.
     */
    private val _pinCodeInfo: MutableStateFlow<Resource<List<String>>?> = MutableStateFlow(null)
    val pinCodeInfo: StateFlow<Resource<List<String>>?> = _pinCodeInfo

    fun getInvalidPinCodeList() {
        viewModelScope.launch {
            _pinCodeInfo.value = Resource.Loading()
            val result = getInvalidPinCodeUseCase.execute()
            // Any failure is collapsed into CardExceptions.GenericError, so the original exception
            // is not passed on to observers.
            _pinCodeInfo.value =
                if (result.exceptionOrNull() == null) {
                    Resource.Success(result.getOrThrow())
                } else {
                    Resource.Error(CardExceptions.GenericError)
                }
        }
    }

}
