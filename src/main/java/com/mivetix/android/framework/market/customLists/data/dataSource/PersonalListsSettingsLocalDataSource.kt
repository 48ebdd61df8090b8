/*
 * Stores the last selected personal list id as a string under a single preferences key and
 * observes it as a flow.
 */
package com.mivetix.android.framework.market.customLists.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Kept in the app's SharedPreferences.
 */
class PersonalListsSettingsLocalDataSource(
    private val preferences: SharedPreferences,
) : PersonalListsSettingsDataSource {

    /**
     * A missing key gives null, and so does a stored value that is not a number, for example "x".
     */
    override fun getLastSelectedPersonalListId(): Flow<Long?> =
        preferences.getStringAsFlow(KEY, null).map { it?.toLongOrNull() }

    override fun setLastSelectedPersonalListId(id: Long?) {
        // Null removes the key rather than storing a value, so a later read gives null.
        preferences.edit { if (id == null) remove(KEY) else putString(KEY, id.toString()) }
    }

    private companion object {
        const val KEY = "market_last_selected_personal_list"
    }
}
