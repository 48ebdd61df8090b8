/*
 * Immutable state for an environment picker screen, bundling the options, the current selection,
 * optional sandbox fields and callbacks that report user edits and confirmation.
 */
package com.mivetix.payments.domain.environment.model.ui

data class EnvironmentScreenUi(
    val environmentList: List<EnvironmentUi>,
    val environmentUi: EnvironmentUi,
    val username: String?,
    val moduleVersion: String?,
    val showUsername: Boolean,
    val isUsernameValid: Boolean,
    val onUsernameUpdated: (String) -> Unit,
    val onModuleVersionUpdated: (String) -> Unit,
    val onUsernameConfirmed: () -> Unit
)
