/*
 * Person record whose fields all default to zero or empty, allowing no-argument construction.
 */
package com.mivetix.onboarding.domain.model

data class PersonEntity(
    val id: Int = 0,
    val email: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatar: String = ""
)
