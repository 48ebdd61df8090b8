/*
 * Distinguishes the two registration types, FULL and SMART, as enum constants.
 */
package com.mivetix.onboarding.domain.model

enum class RegistrationTypeEntity {
    FULL, SMART
}
