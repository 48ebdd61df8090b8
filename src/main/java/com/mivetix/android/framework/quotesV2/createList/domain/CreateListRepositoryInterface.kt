package com.mivetix.android.framework.quotesV2.createList.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity
import kotlinx.coroutines.flow.Flow

interface CreateListRepositoryInterface {

    /** Creates a personal list named [name] holding [stockKeys] in order. */
    fun createList(name: String, stockKeys: List<String>): Flow<Result<PersonalListEntity>>
}
