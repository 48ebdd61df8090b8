/*
 * Holds the configuration use case's update-required flag, fetched once at construction, and hands
 * that same StateFlow to every caller of the getter.
 */
package com.mivetix.cards.presentation.ui.screen.app_update

import androidx.lifecycle.ViewModel

import com.mivetix.cards.domain.usecase.ConfigurationUseCase

import kotlinx.coroutines.flow.StateFlow

class AppUpdateViewModel(
    configurationUseCase: ConfigurationUseCase
) : ViewModel() {

    private val isAppUpdateRequired: StateFlow<Boolean> =
        configurationUseCase.isAppUpdateRequired()

    fun isAppUpdateRequired() = isAppUpdateRequired
}
