/*
 * Exposes StateFlows that the open-card screen observes, and fills each one by launching a use
 * case in viewModelScope. Lock, unlock and wallet-profile calls first publish Loading, then turn
 * the use case result into Success or Error through fold. Lock and unlock results stay in place
 * until clearLockUnlockStates puts both back to null. Transactions come from a flow instead: each
 * emission is mapped to UI items, and the stored Job lets a new request cancel the collection that
 * is already running.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo
import com.mivetix.cards.domain.usecase.card.GetAvailableProvisioningProfileForCardUseCase
import com.mivetix.cards.domain.usecase.card.LockCardUseCase
import com.mivetix.cards.domain.usecase.card.UnLockCardUseCase
import com.mivetix.cards.domain.usecase.card.transaction.GetCardTransactionsOverviewUseCase
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.model.transaction.toUi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State of an open card in the carousel: lock and unlock requests, the wallets it can be added to
 * and its latest transactions.
 */
class OpenCardViewModel(
    private val lockCardUseCase: LockCardUseCase,
    private val unLockCardUseCase: UnLockCardUseCase,
    private val getAvailableProvisioningProfileForCardUseCase: GetAvailableProvisioningProfileForCardUseCase,
    private val getCardTransactionsOverviewUseCase: GetCardTransactionsOverviewUseCase,
) : ViewModel() {

    /**
     * Null while no lock (or unlock) request has run or its result was handled.
     */
    private val _cardLockedDataUI = MutableStateFlow<Resource<Unit>?>(null)
    /**
     * Read-only view of the lock state for the screen.
     */
    val cardLockedDataUI: StateFlow<Resource<Unit>?> = _cardLockedDataUI

    /**
     * Kept apart from the lock state, so an unlock outcome never overwrites a lock outcome or the
     * other way round.
     */
    private val _cardUnLockedDataUI = MutableStateFlow<Resource<Unit>?>(null)
    val cardUnLockedDataUI: StateFlow<Resource<Unit>?> = _cardUnLockedDataUI

    /**
     * Starts as Loading rather than null, so until a request finishes, observers see a loading
     * state.
     */
    private val _provisioningProfileInfo =
        MutableStateFlow<Resource<ProvisioningProfileInfo>>(Resource.Loading())
    val provisioningProfileInfo: StateFlow<Resource<ProvisioningProfileInfo>> = _provisioningProfileInfo

    private val _transactions = MutableStateFlow<Resource<List<TransactionItem.CardTransaction>>?>(null)
    val transactions: StateFlow<Resource<List<TransactionItem.CardTransaction>>?> = _transactions

    /**
     * Held only so that the next getTransactionOverview call can cancel this collection.
     */
    private var transactionsJob: Job? = null

    fun lockCard(cardId: Long) {
        viewModelScope.launch {
            // Loading is published before the suspend call so observers can show progress; the
            // assignment below replaces it once the use case returns.
            _cardLockedDataUI.value = Resource.Loading()
            // fold maps any success to Success(Unit), since only the outcome matters, and maps a
            // failure to Error carrying the exception.
            _cardLockedDataUI.value = lockCardUseCase.execute(cardId).fold(
                { Resource.Success(Unit) },
                { Resource.Error(it as CardExceptions) },
            )
        }
    }

    fun unLockCard(cardId: Long) {
        viewModelScope.launch {
            // Same flow as lockCard, but written to the unlock state.
            _cardUnLockedDataUI.value = Resource.Loading()
            _cardUnLockedDataUI.value = unLockCardUseCase.execute(cardId).fold(
                { Resource.Success(Unit) },
                { Resource.Error(it as CardExceptions) },
            )
        }
    }

    /**
     * A StateFlow hands its latest value to every new collector, so calling this once a result is
     * handled stops that result from being acted on a second time.
     */
    fun clearLockUnlockStates() {
        _cardLockedDataUI.value = null
        _cardUnLockedDataUI.value = null
    }

    fun getAvailableProvisioningProfileForCard(cardId: Long, limitedPan: String) {
        viewModelScope.launch {
            // Each call resets the state to Loading, even when a profile was already loaded.
            _provisioningProfileInfo.value = Resource.Loading()
            _provisioningProfileInfo.value =
                getAvailableProvisioningProfileForCardUseCase.execute(cardId, limitedPan).fold(
                    { Resource.Success(it) },
                    { Resource.Error(it as CardExceptions) },
                )
        }
    }

    /**
     * Cached transactions first, then the refreshed ones; a new call replaces the running one.
     */
    fun getTransactionOverview(cardId: String) {
        // Cancelling first means two collections never write to _transactions at the same time,
        // and a result that arrives late for an earlier card cannot overwrite the current one.
        transactionsJob?.cancel()
        transactionsJob = viewModelScope.launch {
            getCardTransactionsOverviewUseCase.execute(cardId).collect { result ->
                val items = result.data?.map { it.toUi() }
                // Loading and Error keep any data carried with them, such as cached items, while
                // Success turns missing data into an empty list. For example, a Loading that
                // carries three domain transactions becomes a Loading with three UI items.
                _transactions.value = when (result) {
                    is Resource.Loading -> Resource.Loading(items)
                    is Resource.Success -> Resource.Success(items.orEmpty())
                    is Resource.Error -> Resource.Error(result.exception, items)
                }
            }
        }
    }
}
