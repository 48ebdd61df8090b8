package com.mivetix.android.framework.pulse.model

/**
 * The model for tags retrieved by the Pulse API.
 */
data class PulseTag(val id: Int, val label: String, val created: String, val authorId: Int, val order: Int, val occurencies: Int, val stockName: String?, val isStock: Boolean)
