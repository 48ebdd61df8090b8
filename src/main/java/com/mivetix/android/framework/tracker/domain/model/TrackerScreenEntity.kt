/*
 * Gives a screen path its own type, separate from other strings.
 */
package com.mivetix.android.framework.tracker.domain.model

@JvmInline
value class TrackerScreenEntity(val path: String)
