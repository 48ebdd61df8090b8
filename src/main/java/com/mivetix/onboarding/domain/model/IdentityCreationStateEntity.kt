/*
 * Lists three identity creation states: new, started and processing.
 */
package com.mivetix.onboarding.domain.model

enum class IdentityCreationStateEntity {
    NEW,
    STARTED,
    PROCESSING,
}
