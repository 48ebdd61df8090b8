/*
 * Maps personal page operations onto PersonalPageServices calls through apiCallResult. Each page
 * is addressed by its folder name and page identifier.
 */
package com.mivetix.android.framework.market.customLists.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalPageServices
import kotlinx.coroutines.flow.Flow

/**
 * Personal pages kept by the information site.
 */
class PersonalPagesRemoteDataSource(
    private val personalPageServices: PersonalPageServices,
) : PersonalPagesDataSource, RemoteDataSource {

    /**
     * No mapper is given, so the response is returned as the page DTO list.
     */
    override fun getPersonalPages(): Flow<Result<List<PersonalPageDto>>> =
        apiCallResult(call = { personalPageServices.getPersonalPages() })

    /**
     * The mapper discards both arguments, so only success or failure reaches the caller.
     */
    override fun renamePersonalPage(personalPage: PersonalPageDto, name: String): Flow<Result<Unit>> =
        apiCallResult(
            call = { personalPageServices.renamePersonalPage(personalPage.folderName, personalPage.pageIdentifier, name) },
            mapper = { _, _ -> },
        )

    /**
     * Like rename, this addresses the page by folder and identifier and keeps only success or
     * failure.
     */
    override fun deletePersonalPage(personalPage: PersonalPageDto): Flow<Result<Unit>> =
        apiCallResult(
            call = { personalPageServices.deletePersonalPage(personalPage.folderName, personalPage.pageIdentifier) },
            mapper = { _, _ -> },
        )
}
