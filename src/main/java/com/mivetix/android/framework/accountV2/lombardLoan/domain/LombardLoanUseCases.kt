/*
 * Domain entry point for lombard loans. Limit changes and the disclaimer pass straight to the
 * repository, while a loan request is checked and assembled here. The request flow checks the
 * required answers, builds the parameter map from the signature data plus the answers, and then
 * forwards the repository's emissions. Nothing runs until the returned flow is collected.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain

import com.mivetix.android.framework.accountV2.lombardLoan.domain.exception.LombardLoanNotValidException
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerInputEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanModifyEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.RequestLombardLoanEntity
import com.mivetix.android.framework.extension.urlParametersToMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LombardLoanUseCases internal constructor(
    private val repository: LombardLoanRepositoryInterface
) {

    fun modifyLombardLoan(newLimit: Int, currency: String): Flow<LombardLoanModifyEntity> =
        repository.modifyLombardLoan(newLimit, currency)

    fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerEntity> = repository.getLombardLoanDisclaimer()

    /**
     * Fails with LombardLoanNotValidException while a required answer is missing. Otherwise the
     * request carries the parameters of the accepted disclaimer plus every given answer.
     */
    fun requestLombardLoan(entity: LombardLoanDisclaimerInputEntity, signatureData: String?): Flow<Unit> = flow {
        // An answer counts as missing when its value is null, empty or only whitespace. One
        // missing required answer fails the flow before any request is sent.
        if (entity.userInput.values.any { it.required && it.value.isNullOrBlank() }) {
            throw LombardLoanNotValidException()
        }
        // Only answers with a non-null value are sent, keyed by input id, so a blank optional
        // answer is still sent.
        val answers = entity.userInput
            .mapNotNull { (id, input) -> input.value?.let { id to it } }
            .toMap()
        // When a key clashes, the answers win: if signatureData holds a=1 and an answer with id a
        // has value 2, then a=2 is sent.
        val request = RequestLombardLoanEntity(signUrlParams = signatureData.urlParametersToMap() + answers)
        // Collecting inside flow keeps the check lazy and passes repository failures on to the
        // collector.
        repository.requestLombardLoan(request).collect { emit(it) }
    }
}
