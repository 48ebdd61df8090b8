package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import kotlinx.coroutines.flow.Flow

/**
 * The user's personal pages themselves (names and addresses); their quotes are served by quotesV2.
 */
interface PersonalPagesDataSource {

    fun getPersonalPages(): Flow<Result<List<PersonalPageDto>>>

    fun renamePersonalPage(personalPage: PersonalPageDto, name: String): Flow<Result<Unit>>

    fun deletePersonalPage(personalPage: PersonalPageDto): Flow<Result<Unit>>
}
