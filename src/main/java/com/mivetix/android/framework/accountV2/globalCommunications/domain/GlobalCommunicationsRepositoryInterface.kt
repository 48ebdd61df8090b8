/*
 * Declares the source of global communications as a flow of entities, which the use cases collect
 * only while the user is logged in.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.domain

import com.mivetix.android.framework.accountV2.globalCommunications.domain.model.GlobalCommunicationsEntity

import kotlinx.coroutines.flow.Flow

interface GlobalCommunicationsRepositoryInterface {
    fun getGlobalCommunications(): Flow<GlobalCommunicationsEntity>
}
