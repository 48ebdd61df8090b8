/*
 * Contract for reading as a stream, saving and resetting the last check timestamp.
 */
package com.mivetix.android.framework.kycL2.data.datasource

import kotlinx.coroutines.flow.Flow

interface Kycl2LocalDataSource {
    fun retrieveLastKycl2CheckDate(): Flow<Long>
    fun saveLastKycl2CheckDate()
    fun cleanLastKycl2CheckDate()
}
