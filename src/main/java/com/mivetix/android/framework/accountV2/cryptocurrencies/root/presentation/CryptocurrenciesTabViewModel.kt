package com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain.CryptocurrenciesPillUseCases
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.model.CryptocurrenciesPillItem
import com.mivetix.android.framework.common.extensions.mapList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Presentation use cases for Crypto-Currencies Tab Screen.
 */
class CryptocurrenciesTabViewModel(
    private val cryptocurrenciesPillUseCases: CryptocurrenciesPillUseCases,
) : ViewModel() {
    // region Last Update Trigger
    private val _lastUpdateTrigger = MutableStateFlow(0)
    /**
     * Read-only view of the refresh trigger. Only updateLastUpdatedTime changes it: each call
     * bumps the counter, so every call yields a new key for the last-update label.
     */
    val lastUpdateTrigger: StateFlow<Int> = _lastUpdateTrigger

    fun updateLastUpdatedTime() = _lastUpdateTrigger.update { it + 1 }
    // endregion

    // region Pill
    val pills: Flow<List<CryptocurrenciesPillItem>>
        get() =
            cryptocurrenciesPillUseCases
                .pills
                .mapList { CryptocurrenciesPillItem.fromEntity(it) }

    /**
     * Index into the pills list, starting at 0, which is BALANCE in the use case list.
     */
    private val _selectedPillIndex = MutableStateFlow(PILL_INITIAL_INDEX)
    val selectedPillIndex: StateFlow<Int> = _selectedPillIndex

    /**
     * The index is stored as given, with no check against the number of pills. Callers must pass
     * an index within that list.
     */
    fun onPillSelected(index: Int) {
        _selectedPillIndex.value = index
    }
    // endregion

    private companion object {
        // region Pill initial index
        private const val PILL_INITIAL_INDEX = 0
        // endregion
    }
}
