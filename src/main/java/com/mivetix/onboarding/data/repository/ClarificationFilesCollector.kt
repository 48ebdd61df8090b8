package com.mivetix.onboarding.data.repository

import kotlinx.coroutines.flow.FlowCollector

class ClarificationFilesCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val clarificationId: String
): FlowCollector<T> {

    /**
     * Each upstream value is treated as a map keyed by clarification id.
     */
    override suspend fun emit(value: T) {
        // Only the files of the requested clarification are passed on; nothing is emitted when it is absent
        with(value as Map<String, *>) {
            // Keys are unique, so at most one entry matches; a null value is skipped too.
            entries
                .filter { it.key == clarificationId }
                .associate { it.key to it.value }
                .values.firstOrNull()
                ?.let { collector.emit(it) }
        }
    }
}
