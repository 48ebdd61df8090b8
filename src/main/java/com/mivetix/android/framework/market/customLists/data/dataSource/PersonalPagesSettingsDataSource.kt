package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import kotlinx.coroutines.flow.Flow

/**
 * Remembers the personal page the user looked at last.
 */
interface PersonalPagesSettingsDataSource {

    /** Null when none was selected yet. */
    fun getLastSelectedPersonalPage(): Flow<PersonalPageDto?>

    /** Null forgets the selection. */
    fun setLastSelectedPersonalPage(personalPage: PersonalPageDto?)
}
