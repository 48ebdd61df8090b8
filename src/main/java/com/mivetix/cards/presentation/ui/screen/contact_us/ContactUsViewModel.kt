/*
 * Exposes support contact info to the UI through a StateFlow that starts in Loading and becomes
 * Success when the support-info use case succeeds. Failures leave that flow untouched and go to a
 * separate error event flow instead. Nothing loads until fetchSupportInfo is called.
 */
package com.mivetix.cards.presentation.ui.screen.contact_us

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.configuration.support_info.GetSupportInfoUseCase
import com.mivetix.cards.presentation.model.contact_us.SupportInfoItem
import com.mivetix.cards.presentation.model.contact_us.toUI
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContactUsViewModel(private val getSupportInfoUseCase: GetSupportInfoUseCase) : ViewModel() {

    /**
     * Only a successful fetch replaces this Loading value, so after a failure the UI still sees
     * Loading and must watch errorEvent.
     */
    private val _supportInfo = MutableStateFlow<Resource<SupportInfoItem>>(Resource.Loading())

    val supportInfo: StateFlow<Resource<SupportInfoItem>> get() = _supportInfo

    /**
     * Stays null until the first failed fetch.
     */
    private val _errorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val errorEvent: StateFlow<Event<CardExceptions>?> get() = _errorEvent

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the ViewModel
     * is cleared; overlapping calls are not deduplicated.
     */
    fun fetchSupportInfo() {
        viewModelScope.launch {
            getSupportInfoUseCase.execute().onSuccess {
                _supportInfo.value = Resource.Success(it.toUI())
            }.onFailure {
                _errorEvent.value = Event(it as CardExceptions)
            }
        }
    }
}
