/*
 * Keeps the update flag in a StateFlow that starts at false. Collectors are not notified when the
 * same value is set again.
 */
package com.mivetix.cards.data.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CardsAppUpdateManager : AppUpdateManager {
    private val _isAppUpdateRequired = MutableStateFlow(false)
    override val isAppUpdateRequired: StateFlow<Boolean> = _isAppUpdateRequired

    override fun setAppUpdateRequired(isRequired: Boolean) {
        _isAppUpdateRequired.value = isRequired
    }
}
