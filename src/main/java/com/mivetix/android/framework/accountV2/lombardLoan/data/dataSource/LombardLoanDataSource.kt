/*
 * Source of raw lombard loan DTOs for the repository: changing the limit, loading the disclaimer
 * and sending a request, each as a Flow.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource

import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanDisclaimerDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanModifyDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.RequestLombardLoanDto
import kotlinx.coroutines.flow.Flow

interface LombardLoanDataSource {

    fun modifyLombardLoad(newLimit: Int, currency: String): Flow<LombardLoanModifyDto>

    fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerDto>

    /**
     * Emits Unit rather than data, as the request answer has nothing to read.
     */
    fun requestLombardLoan(requestLombardLoan: RequestLombardLoanDto): Flow<Unit>
}
