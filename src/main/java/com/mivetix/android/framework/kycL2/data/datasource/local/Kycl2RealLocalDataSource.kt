/*
 * Persists the last check timestamp in SharedPreferences under one key and exposes it as a Flow
 * through getLongAsFlow, with 0 as the default when the key is absent. Saving writes the current
 * time in milliseconds, and cleaning writes 0 instead of removing the key.
 */
package com.mivetix.android.framework.kycL2.data.datasource.local

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getLongAsFlow
import com.mivetix.android.framework.kycL2.data.datasource.Kycl2LocalDataSource
import kotlinx.coroutines.flow.Flow
import java.util.Date

class Kycl2RealLocalDataSource(private val preferences: SharedPreferences) : Kycl2LocalDataSource {

    override fun retrieveLastKycl2CheckDate(): Flow<Long> = preferences.getLongAsFlow(LAST_KYCL2_CHECK_DATE, 0L)

    /**
     * Without commit = true, edit applies the change asynchronously.
     */
    override fun saveLastKycl2CheckDate() = preferences.edit {
        putLong(LAST_KYCL2_CHECK_DATE, Date().time)
    }

    override fun cleanLastKycl2CheckDate() = preferences.edit {
        putLong(LAST_KYCL2_CHECK_DATE, 0L)
    }

    private companion object {
        private const val LAST_KYCL2_CHECK_DATE = "last_kycl2_date"
    }
}
