/*
 * Turns domain environment state into UI models for the environment screen. Each item becomes a UI
 * entry whose click handler reports that item back. The screen model bundles the list, the
 * selected entry, the sandbox username and module version, and the caller's callbacks.
 */
package com.mivetix.payments.domain.environment.mapper.ui

import com.mivetix.payments.domain.environment.model.EnvironmentEntity
import com.mivetix.payments.domain.environment.model.EnvironmentItemEntity
import com.mivetix.payments.domain.environment.model.ui.EnvironmentScreenUi
import com.mivetix.payments.domain.environment.model.ui.EnvironmentUi

fun EnvironmentItemEntity.toUi(clickEvent: (EnvironmentItemEntity) -> Unit = {}): EnvironmentUi {
    // Each lambda captures this item, so the handler receives the entity that was clicked. The
    // default handler ignores clicks.
    return when (this) {
        EnvironmentItemEntity.Fake -> EnvironmentUi.Fake { clickEvent(this) }
        EnvironmentItemEntity.PreProduction -> EnvironmentUi.Preprod { clickEvent(this) }
        EnvironmentItemEntity.Staging -> EnvironmentUi.Staging { clickEvent(this) }
        EnvironmentItemEntity.Production -> EnvironmentUi.Prod { clickEvent(this) }
        is EnvironmentItemEntity.SandBox -> EnvironmentUi.SandBox { clickEvent(this) }
    }
}

fun EnvironmentEntity.toUi(
    clickEvent: (EnvironmentItemEntity) -> Unit,
    onUsernameUpdated: (String) -> Unit,
    onUsernameConfirmed: () -> Unit,
    onModuleVersionUpdated: (String) -> Unit
): EnvironmentScreenUi {
    // The username field is shown only when the selected environment is a sandbox.
    return EnvironmentScreenUi(
        environmentList = environmentList.map { it.toUi(clickEvent) },
        environmentUi = selectedEnv.toUi(clickEvent),
        username = username,
        moduleVersion = moduleVersion,
        showUsername = isUsernameNeeded,
        isUsernameValid = isValidUsername,
        onUsernameUpdated = onUsernameUpdated,
        onModuleVersionUpdated = onModuleVersionUpdated,
        onUsernameConfirmed = onUsernameConfirmed
    )
}
