/*
 * Persists acceptance under one SharedPreferences key, which reads as false when absent.
 */
package com.mivetix.android.framework.termsAndConditions.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getBooleanAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps the answer in the app preferences.
 */
class TermsAndConditionsLocalRealDataSource(
    private val preferences: SharedPreferences,
) : TermsAndConditionsLocalDataSource {

    override fun hasAcceptedTermsAndConditions(): Flow<Boolean> =
        preferences.getBooleanAsFlow(TERMS_AND_CONDITIONS_ACCEPTED, false)

    override fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit> = flow {
        // commit = true writes synchronously on the collecting thread, so the Unit emitted next
        // means the value is stored; nothing is written until the flow is collected.
        preferences.edit(commit = true) { putBoolean(TERMS_AND_CONDITIONS_ACCEPTED, accepted) }
        emit(Unit)
    }

    private companion object {
        const val TERMS_AND_CONDITIONS_ACCEPTED = "terms_and_conditions_accepted"
    }
}
