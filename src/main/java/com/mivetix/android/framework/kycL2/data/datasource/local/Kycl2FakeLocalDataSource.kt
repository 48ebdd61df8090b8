/*
 * Keeps the last check timestamp in memory in a MutableStateFlow, so readers see each save or
 * clean at once.
 */
package com.mivetix.android.framework.kycL2.data.datasource.local

import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date

class Kycl2FakeLocalDataSource : Kycl2LocalDataSource {
    /**
     * Starts at 0, the same value clean writes back.
     */
    private val lastKycL2CheckDate = MutableStateFlow(0L)

    /**
     * Collectors get the current value first, then every later change.
     */
    override fun retrieveLastKycl2CheckDate(): Flow<Long> = lastKycL2CheckDate

    override fun saveLastKycl2CheckDate() {
        lastKycL2CheckDate.value = Date().time
    }

    override fun cleanLastKycl2CheckDate() {
        lastKycL2CheckDate.value = 0
    }
}
