package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FakePersonalListsStore
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Personal lists of the fake environment: the in-memory lists read from
 * quotes/personal_lists.json, shared with the quotes list data sources, so a list created, renamed
 * or deleted anywhere shows up everywhere.
 */
class PersonalListsFakeDataSource : PersonalListsDataSource, FakeDataSource {

    override fun getPersonalLists(): Flow<Result<List<PersonalListDto>>> = flow {
        FakePersonalListsStore.ensureLoaded(this@PersonalListsFakeDataSource)
        emitAll(FakePersonalListsStore.lists.map { lists -> Result.success(lists.map { it.first }) })
    }

    override fun renamePersonalList(personalList: PersonalListDto, name: String): Flow<Result<Unit>> = flow {
        FakePersonalListsStore.ensureLoaded(this@PersonalListsFakeDataSource)
        FakePersonalListsStore.rename(personalList.id, name)
        emit(Result.success(Unit))
    }

    override fun deletePersonalList(personalList: PersonalListDto): Flow<Result<Unit>> = flow {
        FakePersonalListsStore.ensureLoaded(this@PersonalListsFakeDataSource)
        FakePersonalListsStore.delete(personalList.id)
        emit(Result.success(Unit))
    }
}
