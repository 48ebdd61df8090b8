/*
 * Maps personal list operations onto PersonalListServices calls through apiCallResult, which
 * returns each call as a Flow of Result.
 */
package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalListServices
import kotlinx.coroutines.flow.Flow

/**
 * Personal lists kept by the bank (account host).
 */
class PersonalListsRemoteDataSource(
    private val personalListServices: PersonalListServices,
) : PersonalListsDataSource, RemoteDataSource {

    /**
     * No mapper is given, so the service response is returned as the list of DTOs.
     */
    override fun getPersonalLists(): Flow<Result<List<PersonalListDto>>> =
        apiCallResult(call = { personalListServices.getPersonalLists() })

    /**
     * The mapper ignores both of its arguments and returns Unit, so the caller learns only success
     * or failure. Only the list id and the new name are sent.
     */
    override fun renamePersonalList(personalList: PersonalListDto, name: String): Flow<Result<Unit>> =
        apiCallResult(call = { personalListServices.renamePersonalList(personalList.id, name) }, mapper = { _, _ -> })

    /**
     * Only the id of the list is sent.
     */
    override fun deletePersonalList(personalList: PersonalListDto): Flow<Result<Unit>> =
        apiCallResult(call = { personalListServices.deletePersonalList(personalList.id) }, mapper = { _, _ -> })
}
