/*
 * Enumerates person types; INDIVIDUAL is the only constant defined here.
 */
package com.mivetix.onboarding.domain.model

enum class PersonTypeEntity {
    INDIVIDUAL
}
