package com.mivetix.android.framework.market.customLists.data.dataSource

import kotlinx.coroutines.flow.Flow

/**
 * Remembers the personal list the user looked at last.
 */
interface PersonalListsSettingsDataSource {

    /** Null when none was selected yet. */
    fun getLastSelectedPersonalListId(): Flow<Long?>

    /** Null forgets the selection. */
    fun setLastSelectedPersonalListId(id: Long?)
}
