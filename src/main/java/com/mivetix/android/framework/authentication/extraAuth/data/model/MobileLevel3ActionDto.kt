/*
 * Raw mobile level-3 fields; toEntity requires all of them except pollInterval and rejects blank
 * strings.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

internal data class MobileLevel3ActionDto(
    val operationId: String?,
    val sessionId: String?,
    val canValidate: Boolean?,
    val pollInterval: Int?
)
