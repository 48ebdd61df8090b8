/*
 * Stores the user's chosen regulatory entity in SharedPreferences under one key. It exposes both
 * the value and whether one was ever set as flows.
 */
package com.mivetix.android.framework.regulatoryAuthority.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.extensions.observeKey
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

/**
 * The chosen entity is kept in the app preferences. Until one is chosen, CH is read.
 */
internal class RegulatoryAuthorityRealDataSource(
    private val preferences: SharedPreferences,
) : RegulatoryAuthorityDataSource {

    override fun getRegulatoryAuthority(): Flow<RegulatoryAuthorityDto> =
        preferences.getEnumAsFlow(PreferencesKeys.REGULATORY_AUTHORITY, RegulatoryAuthorityDto.CH)

    /**
     * Checks for the key itself, not its value, so this stays false while reads still return the
     * CH fallback.
     */
    override fun hasRegulatoryAuthority(): Flow<Boolean> =
        preferences.observeKey(PreferencesKeys.REGULATORY_AUTHORITY) { contains(PreferencesKeys.REGULATORY_AUTHORITY) }

    override fun setRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityDto) {
        // Saved as the constant name, so renaming CH or EU would leave stored strings that match
        // no constant.
        preferences.edit { putString(PreferencesKeys.REGULATORY_AUTHORITY, regulatoryAuthority.name) }
    }
}
