/*
 * Gives callers suspend calls for contract work that pass straight to OnboardingRepository without
 * adding logic, so errors and threading are whatever the repository gives. Signing takes an
 * external document id while fetching a file takes a contract id, two different numbers.
 */
package com.mivetix.onboarding.domain.dao.contract.useCases

import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

/**
 * Contracts to sign: list, document file, signing and saving a copy. Every call forwards to the
 * repository.
 */
class ContractUseCases(private val repository: OnboardingRepository) {

    suspend fun getContracts(): List<ContractEntity> = repository.getContracts()

    suspend fun getContract(contractId: Long): FileEntity = repository.getContract(contractId)

    suspend fun signContract(externalDocumentId: Long): SignContactResultEntity =
        repository.signContract(externalDocumentId)

    suspend fun copyFile(source: FileEntity, destination: String) = repository.copyFile(source, destination)
}
