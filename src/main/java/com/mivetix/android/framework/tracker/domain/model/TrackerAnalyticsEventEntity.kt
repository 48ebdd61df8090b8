/*
 * Plain category/action/name triple, unpacked into strings before it reaches the repository.
 */
package com.mivetix.android.framework.tracker.domain.model

data class TrackerAnalyticsEventEntity(
    val category: String,
    val action: String,
    val name: String
)
