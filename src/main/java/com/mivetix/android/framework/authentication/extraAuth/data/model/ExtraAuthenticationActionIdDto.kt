/*
 * Pairs an action id with a request id that defaults to a fresh random UUID for each instance.
 */
package com.mivetix.android.framework.authentication.extraAuth.data.model

import java.util.UUID

internal data class ExtraAuthenticationActionIdDto(
    val actionId: String,
    val requestId: String = UUID.randomUUID().toString()
)
