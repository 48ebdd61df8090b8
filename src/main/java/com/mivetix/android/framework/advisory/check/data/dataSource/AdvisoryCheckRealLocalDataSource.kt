/*
 * Reads and writes the eligibility flag under one preference key, defaulting to false.
 */
package com.mivetix.android.framework.advisory.check.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getBooleanAsFlow
import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take

/**
 * Keeps the eligibility in the app preferences.
 */
class AdvisoryCheckRealLocalDataSource(
    private val preferences: SharedPreferences,
) : AdvisoryCheckLocalDataSource {

    /**
     * take(1) gives one value and completes, so the caller is not told about later saves.
     */
    override fun isEligible(): Flow<Result<Boolean>> =
        preferences.getBooleanAsFlow(IS_ELIGIBLE_KEY, false).take(1).mapToResult()

    /**
     * edit without commit set to true uses apply, so the write finishes asynchronously.
     */
    override fun saveIsEligible(isEligible: Boolean) = preferences.edit {
        putBoolean(IS_ELIGIBLE_KEY, isEligible)
    }

    private companion object {
        /**
         * Renaming this key would lose the flags already stored under the old one.
         */
        const val IS_ELIGIBLE_KEY = "advisory_is_eligible"
    }
}
