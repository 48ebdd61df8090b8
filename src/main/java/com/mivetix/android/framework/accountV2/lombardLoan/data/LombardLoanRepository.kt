/*
 * Implements the domain lombard loan repository over a data source. DTOs become entities on the
 * way out, and the request entity becomes a DTO on the way in. Each method only wraps the data
 * source's flow, so the conversion runs as items are collected.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data

import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.RequestLombardLoanDto
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanRepositoryInterface
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanModifyEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.RequestLombardLoanEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LombardLoanRepository(
    private val dataSource: LombardLoanDataSource
) : LombardLoanRepositoryInterface {

    override fun modifyLombardLoan(newLimit: Int, currency: String): Flow<LombardLoanModifyEntity> =
        dataSource.modifyLombardLoad(newLimit, currency).map { it.toEntity() }

    override fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerEntity> =
        dataSource.getLombardLoanDisclaimer().map { it.toEntity() }

    override fun requestLombardLoan(requestLombardLoan: RequestLombardLoanEntity): Flow<Unit> =
        dataSource.requestLombardLoan(RequestLombardLoanDto.fromEntity(requestLombardLoan))
}
