/*
 * Enumerates three processing origins: PASSWORD, AUTH and EMAIL, in that order.
 */
package com.mivetix.onboarding.domain.model

enum class ProcessingFromEntity {
    PASSWORD, AUTH, EMAIL
}
