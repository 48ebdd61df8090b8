/*
 * Stores the last selected page under a single preferences key and converts between the DTO and
 * its string form on each read and write.
 */
package com.mivetix.android.framework.market.customLists.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Kept in the app's SharedPreferences, in the page's raw "folder|name|identifier" form.
 */
class PersonalPagesSettingsLocalDataSource(
    private val preferences: SharedPreferences,
) : PersonalPagesSettingsDataSource {

    /**
     * When the key is absent, null is passed to fromRawData, and that function decides what a
     * missing or malformed string becomes.
     */
    override fun getLastSelectedPersonalPage(): Flow<PersonalPageDto?> =
        preferences.getStringAsFlow(KEY, null).map { PersonalPageDto.fromRawData(it) }

    override fun setLastSelectedPersonalPage(personalPage: PersonalPageDto?) {
        // Null removes the key, and any other page is written as its toRawData string.
        preferences.edit { if (personalPage == null) remove(KEY) else putString(KEY, personalPage.toRawData()) }
    }

    private companion object {
        const val KEY = "market_last_selected_personal_page"
    }
}
