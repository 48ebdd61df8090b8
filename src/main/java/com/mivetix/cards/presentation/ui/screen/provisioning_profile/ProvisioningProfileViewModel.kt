/*
 * Holds a single StateFlow for the wallet token request. Each call publishes Loading, then Success
 * with the token or Error from the use case result. clearProviderCardTokenState puts the flow back
 * to null, so a finished result is not picked up by the next observer.
 */
package com.mivetix.cards.presentation.ui.screen.provisioning_profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken
import com.mivetix.cards.domain.usecase.card.GetProvisioningProfileUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Fetches from the backend the token a wallet needs to add a card.
 */
class ProvisioningProfileViewModel(
    private val getProvisioningProfileUseCase: GetProvisioningProfileUseCase,
) : ViewModel() {

    /**
     * Null while no request runs or its result was handled.
     */
    private val _providerCardToken = MutableStateFlow<Resource<ProviderCardToken>?>(null)
    val providerCardToken: StateFlow<Resource<ProviderCardToken>?> = _providerCardToken

    /**
     * appVersion is passed to the use case as given. Calling this again while a request is running
     * starts another coroutine, and the one that finishes last sets the final state.
     */
    fun getProvisioningProfile(cardId: Long, provider: ProvisioningProfileProvider, appVersion: String) {
        viewModelScope.launch {
            _providerCardToken.value = Resource.Loading()
            // fold turns the use case result into Success with the token, or into Error carrying
            // the exception.
            _providerCardToken.value = getProvisioningProfileUseCase.execute(cardId, provider, appVersion).fold(
                { Resource.Success(it) },
                { Resource.Error(it as CardExceptions) },
            )
        }
    }

    fun clearProviderCardTokenState() {
        // Called by launchProvisioningProfile once it has taken the result.
        _providerCardToken.value = null
    }
}
