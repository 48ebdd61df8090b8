/*
 * Drives an environment-selection screen: it keeps one mutable EnvironmentEntity, publishes its UI
 * model through viewStates and saves choices through PaymentsRepository. The first state is
 * Initializing, and its init callback must be invoked before the stored environment is loaded.
 * After that, every change emits a new Success whose UI callbacks lead back into this class's
 * handlers. Repository calls run as coroutines in scope, so the states that follow them arrive
 * asynchronously.
 */
package com.mivetix.payments.domain.environment.usecase

import com.mivetix.payments.domain.environment.mapper.data.toData
import com.mivetix.payments.domain.environment.mapper.data.toEntity
import com.mivetix.payments.domain.environment.mapper.ui.toUi
import com.mivetix.payments.domain.environment.model.EnvironmentEntity
import com.mivetix.payments.domain.environment.model.EnvironmentItemEntity
import com.mivetix.payments.domain.environment.model.ui.EnvironmentScreenUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EnvironmentUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {
    sealed interface EnvironmentState {
        class Initializing(val init: () -> Unit) : EnvironmentState
        class Success(val ui: EnvironmentScreenUi) : EnvironmentState
    }

    private val _viewStates: MutableStateFlow<EnvironmentState> = MutableStateFlow(EnvironmentState.Initializing(::init))
    val viewStates: StateFlow<EnvironmentState> = _viewStates

    /**
     * Single source for the screen; each sendSuccess rebuilds the whole UI model from it.
     */
    private var entity: EnvironmentEntity = EnvironmentEntity()

    internal fun init() {
        scope.launch {
            loadData()
        }
    }

    private suspend fun loadData() {
        // Assigned before the copy below so that the replacement entity keeps the loaded
        // environment.
        entity.selectedEnv = repository.getEnvironment().toEntity()
        // A stored sandbox brings back its saved username (copy re-evaluates isValidUsername).
        entity = entity.copy(username = (entity.selectedEnv as? EnvironmentItemEntity.SandBox)?.username)
        sendSuccess()
    }

    private fun sendSuccess() {
        // Each call replaces the state with a fresh Success, whose callbacks are bound to this
        // instance's handlers.
        _viewStates.value = EnvironmentState.Success(
            entity.toUi(
                clickEvent = ::onSelection,
                onUsernameUpdated = ::onUserUpdated,
                onUsernameConfirmed = ::onUserConfirmed,
                onModuleVersionUpdated = ::onModuleVersionChanged,
            ),
        )
    }

    internal fun onUserUpdated(username: String) {
        entity = entity.copy(username = username)
        // Runs after the copy so it sees the new username; nothing is saved until onUserConfirmed.
        entity.setUsernameToEnv()
        sendSuccess()
    }

    internal fun onUserConfirmed() {
        scope.launch {
            // Saves whatever environment is currently selected, including any username applied to
            // it.
            repository.setEnvironment(entity.selectedEnv.toData())
            sendSuccess()
        }
    }

    internal fun onModuleVersionChanged(newVersion: String) {
        // Changes the entity in place; unlike selection, this is not saved to the repository.
        entity.setModuleVersionToEnv(newVersion)
        sendSuccess()
    }

    fun onSelection(environment: EnvironmentItemEntity) {
        entity.selectedEnv = environment
        // The list's sandbox takes the username shown, which a confirmation then saves
        entity.setUsernameToEnv()

        // Environments that need a username are only saved once the user confirms it
        if (entity.isUsernameNeeded) {
            sendSuccess()
        } else {
            scope.launch {
                // Saves the environment passed in, then emits the updated state.
                repository.setEnvironment(environment.toData())
                sendSuccess()
            }
        }
    }
}
