/*
 * Narrows an upstream flow of maps to one clarification's file list. Collecting it wraps the
 * downstream collector in ClarificationFilesCollector, which forwards only the value stored under
 * clarificationId.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClarificationFilesFlow(
    val thisUnsafeTransform: Flow<Any?>,
    val clarificationId: String
): Flow<List<ClarificationFileEntity>> {

    override suspend fun collect(collector: FlowCollector<List<ClarificationFileEntity>>) {
        thisUnsafeTransform.collect(
            ClarificationFilesCollector(
                collector = collector as FlowCollector<Any?>,
                clarificationId = clarificationId
            )
        )
    }
}
