/*
 * Contract the custom-list screens use for personal lists and pages. Failures arrive as Result
 * values inside the flows rather than as thrown exceptions.
 */
package com.mivetix.android.framework.market.customLists.domain

import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListsEntity
import kotlinx.coroutines.flow.Flow

interface CustomListsRepositoryInterface {

    /** The lists of that type, with the one selected last (or the first one). */
    fun getCustomLists(type: CustomListTypeEntity): Flow<Result<CustomListsEntity>>

    /**
     * The flow yields a Result of Unit, so it reports only whether the rename succeeded.
     */
    fun renameCustomList(customList: CustomListEntity, name: String): Flow<Result<Unit>>

    /**
     * Deleting reports only success or failure.
     */
    fun deleteCustomList(customList: CustomListEntity): Flow<Result<Unit>>

    /**
     * This is not a suspend function and returns nothing, so the stored choice reaches
     * getCustomLists only through its flow.
     */
    fun setLastSelectedCustomList(customList: CustomListEntity)
}
