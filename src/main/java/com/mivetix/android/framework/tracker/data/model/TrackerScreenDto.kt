/*
 * Inline wrapper around a screen path string; fromEntity just wraps the path it is given.
 */
package com.mivetix.android.framework.tracker.data.model

import kotlin.jvm.JvmInline

@JvmInline
value class TrackerScreenDto(val path: String) {
    companion object {
        fun fromEntity(entity: String): TrackerScreenDto {
            return TrackerScreenDto(entity)
        }
    }
}
