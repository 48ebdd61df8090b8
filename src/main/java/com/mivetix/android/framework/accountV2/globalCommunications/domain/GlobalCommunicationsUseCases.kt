/*
 * Switches between repository messages and an empty entity depending on login state, so a
 * logged-out user always gets no communications.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.domain

import com.mivetix.android.framework.accountV2.globalCommunications.domain.model.GlobalCommunicationsEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GlobalCommunicationsUseCases(
    private val globalCommunicationsRepository: GlobalCommunicationsRepositoryInterface,
    private val profileUseCases: ProfileUseCases
) {
    /**
     * flatMapLatest cancels the previous inner flow whenever login state changes, so logging out
     * stops collecting from the repository and emits an empty entity at once.
     */
    fun getGlobalCommunications() = profileUseCases.isLoggedIn().flatMapLatest { loggedIn ->
        if (loggedIn) globalCommunicationsRepository.getGlobalCommunications()
        else flowOf(GlobalCommunicationsEntity(messages = emptyList()))
    }
}
