/*
 * Holds the state of a card settings screen as StateFlows: the ATM, POS and internet restriction
 * switches, a lock-card request, error events and the card's provisioning-profile lookup. Each
 * public action launches in viewModelScope. It first publishes a loading state, then calls a use
 * case, then maps the returned Result into a Resource. Toggle actions rebuild the UI item from
 * settingsUseCase.cardSettings with one loading flag set, so the other switches stay visible while
 * a request runs.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo
import com.mivetix.cards.domain.model.settings.CardSettings
import com.mivetix.cards.domain.usecase.card.CardSettingsUseCase
import com.mivetix.cards.domain.usecase.card.GetAvailableProvisioningProfileForCardUseCase
import com.mivetix.cards.domain.usecase.card.LockCardUseCase
import com.mivetix.cards.presentation.model.settings.CardSettingsRestrictionsItem
import com.mivetix.cards.presentation.model.settings.toUi
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CardSettingsViewModel(
    private val getAvailableProvisioningProfileForCardUseCase: GetAvailableProvisioningProfileForCardUseCase,
    private val settingsUseCase: CardSettingsUseCase,
    private val lockCardUseCase: LockCardUseCase
) : ViewModel() {

    /**
     * Starts as Loading so the screen shows progress before getCardRestrictions has delivered
     * anything.
     */
    private val _restrictionsDataUI =
        MutableStateFlow<Resource<CardSettingsRestrictionsItem>>(Resource.Loading())
    val restrictionsDataUI: StateFlow<Resource<CardSettingsRestrictionsItem>> = _restrictionsDataUI
    /**
     * Null means there is no lock request to report. clearLockCardRequestState returns it to null
     * once the screen has handled a result, so the same result is not shown again.
     */
    private val _lockCardDataUI = MutableStateFlow<Resource<Unit>?>(null)
    val lockCardDataUI: StateFlow<Resource<Unit>?> = _lockCardDataUI

    /**
     * Set only by failures of the restrictions load and of the switch toggles, never by lockCard
     * or the provisioning lookup. As a StateFlow it keeps the last error for new collectors.
     */
    private val _errorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val errorEvent: StateFlow<Event<CardExceptions>?> = _errorEvent

    private val _provisioningProfileInfo =
        MutableStateFlow<Resource<ProvisioningProfileInfo>>(Resource.Loading())
    val provisioningProfileInfo: StateFlow<Resource<ProvisioningProfileInfo>> = _provisioningProfileInfo

    fun getCardRestrictions(cardId: Long) {
        viewModelScope.launch {
            _restrictionsDataUI.emit(Resource.Loading())
            val result = settingsUseCase.getCardRestrictions(cardId)
            setSuccessSettings(result)
        }
    }

    /**
     * Example: a tap first emits Success with isATMLoading = true. After the call it emits either
     * the new settings, or the prior settings with every flag cleared plus an error event.
     */
    fun onAtmSwitched(cardId: Long) {
        viewModelScope.launch {
            setATMLoading(settingsUseCase.cardSettings)
            val result = settingsUseCase.onAtmSwitched(cardId)
            manageResult(result)
        }
    }

    fun onPosSwitched(cardId: Long) {
        viewModelScope.launch {
            setPOSLoading(settingsUseCase.cardSettings)
            val result = settingsUseCase.onPosSwitched(cardId)
            manageResult(result)
        }
    }

    fun onInternetSwitched(cardId: Long) {
        viewModelScope.launch {
            setInternetLoading(settingsUseCase.cardSettings)
            val result = settingsUseCase.onInternetSwitched(cardId)
            manageResult(result)
        }
    }

    fun lockCard(cardId: Long) {
        viewModelScope.launch {
            _lockCardDataUI.value = Resource.Loading()
            val result = lockCardUseCase.execute(cardId)
            // fold turns the Unit success into Success and the failure into Error.
            _lockCardDataUI.value =
                result.fold(
                    { Resource.Success(it) }, { Resource.Error(it as CardExceptions) }
                )
        }
    }

    fun clearLockCardRequestState() {
        _lockCardDataUI.value = null
    }

    private suspend fun setATMLoading(data: CardSettings) {
        _restrictionsDataUI.emit(Resource.Success(data.toUi(isATMLoading = true)))
    }

    private suspend fun setPOSLoading(data: CardSettings) {
        _restrictionsDataUI.emit(Resource.Success(data.toUi(isPOSLoading = true)))
    }

    private suspend fun setInternetLoading(data: CardSettings) {
        _restrictionsDataUI.emit(Resource.Success(data.toUi(isInternetLoading = true)))
    }

    /**
     * Unlike setSuccessSettings, a failed toggle leaves the restrictions flow in Success, so the
     * switches stay on screen and only errorEvent reports the problem.
     */
    private suspend fun manageResult(data: Result<CardSettings>) {
        data.onSuccess {
            _restrictionsDataUI.emit(Resource.Success(it.toUi()))
        }
        data.onFailure { rawError ->
            val error = rawError as CardExceptions
            _errorEvent.value = Event(error)
            // Restore the last known settings without any loading indicator
            _restrictionsDataUI.emit(
                Resource.Success(
                    settingsUseCase.cardSettings.toUi(
                        isATMLoading = false,
                        isPOSLoading = false,
                        isInternetLoading = false
                    )
                )
            )
        }
    }

    private suspend fun setSuccessSettings(data: Result<CardSettings>) {
        data.onSuccess {
            _restrictionsDataUI.emit(Resource.Success(it.toUi()))
        }
        data.onFailure { rawError ->
            val error = rawError as CardExceptions
            // On a failed load the restrictions flow becomes Error and the error event is also
            // set, so the screen can show the failure in place as well as notify.
            _restrictionsDataUI.emit(Resource.Error(error))
            _errorEvent.value = Event(error)
        }
    }

    fun checkIfCardIsTokenized(cardId: Long,
                               limitedPan: String) {
        viewModelScope.launch {
            // Reset to Loading on every call so an earlier result is not shown while the new
            // lookup runs.
            _provisioningProfileInfo.value = Resource.Loading()
            getAvailableProvisioningProfileForCardUseCase.execute(cardId, limitedPan).onSuccess {
                _provisioningProfileInfo.value = Resource.Success(it)
            }.onFailure { rawError ->
                val error = rawError as CardExceptions
                _provisioningProfileInfo.value = Resource.Error(error)
            }
        }
    }
}
