/*
 * Serves personal lists and personal pages through one custom-list API. getCustomLists combines
 * each kind's fetched lists with the locally remembered selection. Rename, delete and select
 * dispatch on the entity subtype to the matching data source, converting the entity to that
 * source's DTO. Results stay wrapped in Result, and a failure passes through with no selection
 * attached.
 */
package com.mivetix.android.framework.market.customLists.data

import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalListsSettingsDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesDataSource
import com.mivetix.android.framework.market.customLists.data.dataSource.PersonalPagesSettingsDataSource
import com.mivetix.android.framework.market.customLists.domain.CustomListsRepositoryInterface
import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListsEntity
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

class CustomListsRepository(
    private val personalListsDataSource: PersonalListsDataSource,
    private val personalListsSettingsDataSource: PersonalListsSettingsDataSource,
    private val personalPagesDataSource: PersonalPagesDataSource,
    private val personalPagesSettingsDataSource: PersonalPagesSettingsDataSource,
) : CustomListsRepositoryInterface {

    /**
     * combine emits only after both the lists and the stored selection have emitted once. After
     * that it emits again whenever either one changes, so selecting a list re-emits with the new
     * selection.
     */
    override fun getCustomLists(type: CustomListTypeEntity): Flow<Result<CustomListsEntity>> =
        when (type) {
            // Only the lists result is mapped, so a failed fetch stays a failure regardless of the
            // stored id.
            CustomListTypeEntity.PERSONAL_LIST -> combine(
                personalListsDataSource.getPersonalLists(),
                personalListsSettingsDataSource.getLastSelectedPersonalListId(),
            ) { result, lastSelectedId ->
                result.map { lists ->
                    val customLists = lists.map { it.toCustomList() }
                    // When the stored id matches no list, because it was never set or that list is
                    // gone, the first list is selected instead. With lists 3 and 7 and a stored id
                    // of 9, list 3 is selected. An empty result selects null.
                    CustomListsEntity(
                        customLists = customLists,
                        selectedCustomList = customLists.firstOrNull { it.id == lastSelectedId } ?: customLists.firstOrNull(),
                    )
                }
            }

            CustomListTypeEntity.PERSONAL_PAGE -> combine(
                personalPagesDataSource.getPersonalPages(),
                personalPagesSettingsDataSource.getLastSelectedPersonalPage(),
            ) { result, lastSelected ->
                result.map { pages ->
                    val customLists = pages.map { it.toEntity() }
                    // Pages are matched by the pair of folder name and page identifier. With no
                    // stored page, this id is null.
                    val lastSelectedId = lastSelected?.let { CustomListEntity.PersonalPage.Id(it.folderName, it.pageIdentifier) }
                    CustomListsEntity(
                        customLists = customLists,
                        selectedCustomList = customLists.firstOrNull { it.id == lastSelectedId } ?: customLists.firstOrNull(),
                    )
                }
            }
        }

    /**
     * The same name is passed to whichever source the subtype selects.
     */
    override fun renameCustomList(customList: CustomListEntity, name: String): Flow<Result<Unit>> =
        when (customList) {
            is CustomListEntity.PersonalList ->
                personalListsDataSource.renamePersonalList(PersonalListDto.fromCustomList(customList), name)

            is CustomListEntity.PersonalPage ->
                personalPagesDataSource.renamePersonalPage(PersonalPageDto.fromEntity(customList), name)
        }

    /** Deleting the last selected list also forgets that selection. */
    override fun deleteCustomList(customList: CustomListEntity): Flow<Result<Unit>> =
        when (customList) {
            is CustomListEntity.PersonalList ->
                personalListsDataSource.deletePersonalList(PersonalListDto.fromCustomList(customList))
                    .onEach { result ->
                        if (result.isSuccess) personalListsSettingsDataSource.setLastSelectedPersonalListId(null)
                    }

            is CustomListEntity.PersonalPage ->
                personalPagesDataSource.deletePersonalPage(PersonalPageDto.fromEntity(customList))
                    .onEach { result ->
                        if (result.isSuccess) personalPagesSettingsDataSource.setLastSelectedPersonalPage(null)
                    }
        }

    /**
     * Lists are remembered by their Long id, while pages are stored as the whole DTO and rebuilt
     * into an Id when read.
     */
    override fun setLastSelectedCustomList(customList: CustomListEntity) {
        when (customList) {
            is CustomListEntity.PersonalList ->
                personalListsSettingsDataSource.setLastSelectedPersonalListId(customList.id)

            is CustomListEntity.PersonalPage ->
                personalPagesSettingsDataSource.setLastSelectedPersonalPage(PersonalPageDto.fromEntity(customList))
        }
    }
}
