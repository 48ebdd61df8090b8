/*
 * Reads and writes the tracking choice in two preference keys, the type by its constant name and
 * the date as a long.
 */
package com.mivetix.android.framework.consentManagement.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.observeKey
import com.mivetix.android.framework.common.extensions.toEnumOrNull
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.consentManagement.data.model.ConsentManagementDto
import com.mivetix.android.framework.consentManagement.data.model.TrackingTypeDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps the choice and its date in the app preferences.
 */
class ConsentManagementLocalDataSource(
    private val sharedPreferences: SharedPreferences,
) : ConsentManagementDataSource {

    /**
     * The lambda runs with the SharedPreferences as receiver, so getString and getLong read from
     * it directly.
     */
    override fun getTrackingConsent(): Flow<ConsentManagementDto> =
        sharedPreferences.observeKey(
            PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING,
            PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING_DATE,
        ) {
            // A missing or unrecognised type reads as NONE, and a date of 0 or less reads as null,
            // so a stored 0 counts as no choice made.
            ConsentManagementDto(
                trackingType = getString(PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING, null)
                    ?.toEnumOrNull<TrackingTypeDto>() ?: TrackingTypeDto.NONE,
                trackingTimestamp = getLong(PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING_DATE, 0L)
                    .takeIf { it > 0L },
            )
        }

    /**
     * Cold flow: the write happens only when the flow is collected, once for each collection.
     */
    override fun setTrackingConsent(consent: ConsentManagementDto): Flow<Unit> = flow {
        // commit, so the choice is stored before the caller moves on
        sharedPreferences.edit(commit = true) {
            // A null timestamp removes the date key rather than storing 0; both the date and the
            // type are written in the same commit.
            consent.trackingTimestamp?.let { putLong(PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING_DATE, it) }
                ?: remove(PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING_DATE)
            putString(PreferencesKeys.CONSENT_MANAGEMENT_ALLOWED_TRACKING, consent.trackingType.name)
        }
        emit(Unit)
    }
}
