package com.mivetix.onboarding.domain.dao.contract.model

/**
 * Outcome of signing a contract.
 */
enum class SignContactResultEntity {
    COMPLETED,
    IN_PROGRESS,
    FAILED,
}
