package com.mivetix.cards.data.manager

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds whether the backend refused this app version.
 */
interface AppUpdateManager {
    val isAppUpdateRequired: StateFlow<Boolean>
    fun setAppUpdateRequired(isRequired: Boolean)
}
