/*
 * Domain contract for lombard loan data, internal to the module. LombardLoanUseCases calls it and
 * LombardLoanRepository implements it.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanModifyEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.RequestLombardLoanEntity
import kotlinx.coroutines.flow.Flow

internal interface LombardLoanRepositoryInterface {

    fun modifyLombardLoan(newLimit: Int, currency: String): Flow<LombardLoanModifyEntity>

    fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerEntity>

    /**
     * Takes the finished parameter map inside an entity, so validation must already have happened.
     */
    fun requestLombardLoan(requestLombardLoan: RequestLombardLoanEntity): Flow<Unit>
}
