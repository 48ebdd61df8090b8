/*
 * Carries an optional action identifier as a plain data holder.
 */
package com.mivetix.sqm_android_auth.data.model

data class ExtraAuthenticationActionDto(
    val actionId: String?
)
