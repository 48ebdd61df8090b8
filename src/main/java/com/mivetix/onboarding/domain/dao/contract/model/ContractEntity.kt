package com.mivetix.onboarding.domain.dao.contract.model

import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentEntity

/**
 * A contract the user has to sign, with its signing status and its document.
 */
data class ContractEntity(
    val name: String?,
    val status: Status,
    val document: DocumentEntity,
) {
    enum class Status {
        NOT_READY,
        OK,
        SIGNING_IN_PROGRESS,
        SIGNING_UNSUCCESSFUL,
        SIGNED,
        CORRUPTED,
        UNKNOWN,
    }
}
