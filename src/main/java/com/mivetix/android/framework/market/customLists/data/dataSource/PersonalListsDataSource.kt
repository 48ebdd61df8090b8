package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import kotlinx.coroutines.flow.Flow

/**
 * The user's personal lists themselves (names and ids); their quotes are served by quotesV2.
 */
interface PersonalListsDataSource {

    fun getPersonalLists(): Flow<Result<List<PersonalListDto>>>

    fun renamePersonalList(personalList: PersonalListDto, name: String): Flow<Result<Unit>>

    fun deletePersonalList(personalList: PersonalListDto): Flow<Result<Unit>>
}
