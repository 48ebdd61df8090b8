/*
 * Serves lombard loan DTOs from fixed JSON paths through loadJsonObject instead of calling the
 * bank. Every argument is ignored, so each limit or currency gets the same modify answer and the
 * same disclaimer.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource

import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanDisclaimerDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanModifyDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.RequestLombardLoanDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Deprecation warnings are suppressed for the whole class, not only for one call.
 */
@Suppress("DEPRECATION")
class LombardLoanFakeDataSource : LombardLoanDataSource, FakeDataSource {

    /**
     * newLimit and currency play no part, and every call reads the same file.
     */
    override fun modifyLombardLoad(newLimit: Int, currency: String): Flow<LombardLoanModifyDto> =
        loadJsonObject(LOMBARD_LOAN_MODIFY_FILE)

    override fun getLombardLoanDisclaimer(): Flow<LombardLoanDisclaimerDto> =
        loadJsonObject(LOMBARD_LOAN_DISCLAIMER_FILE)

    /**
     * The fake backend accepts every request; the answer has no body.
     */
    override fun requestLombardLoan(requestLombardLoan: RequestLombardLoanDto): Flow<Unit> = flowOf(Unit)

    private companion object {
        // Changing a path here changes which file answers for all callers.
        private const val LOMBARD_LOAN_MODIFY_FILE = "account/lombard_loan_modify.json"
        private const val LOMBARD_LOAN_DISCLAIMER_FILE = "account/lombard_loan_disclaimer.json"
    }
}
