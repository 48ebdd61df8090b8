/*
 * Converts a contract from the contracts query into a contract entity, including its document and
 * a status enum mapped one to one.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetContractsQuery
import com.mivetix.onboarding.data.type.ContractStatus
import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentEntity

/**
 * The name, status and document are passed by position, so their order must follow the
 * ContractEntity constructor.
 */
internal fun GetContractsQuery.Contract.toEntity() = ContractEntity(
    translatedContractName,
    status.toStatus(),
    document.toEntity()
)

/**
 * The category is passed on unchanged, without any conversion.
 */
private fun GetContractsQuery.Document.toEntity() = DocumentEntity(
    documentId,
    fileName,
    category
)

/**
 * Exhaustive over ContractStatus, so adding a status constant requires a branch here; the unknown
 * server value UNKNOWN__ becomes UNKNOWN.
 */
private fun ContractStatus.toStatus() = when (this) {
    ContractStatus.NOT_READY -> ContractEntity.Status.NOT_READY
    ContractStatus.OK -> ContractEntity.Status.OK
    ContractStatus.SIGNING_IN_PROGRESS -> ContractEntity.Status.SIGNING_IN_PROGRESS
    ContractStatus.SIGNING_UNSUCCESSFUL -> ContractEntity.Status.SIGNING_UNSUCCESSFUL
    ContractStatus.SIGNED -> ContractEntity.Status.SIGNED
    ContractStatus.CORRUPTED -> ContractEntity.Status.CORRUPTED
    ContractStatus.UNKNOWN__ -> ContractEntity.Status.UNKNOWN
}
