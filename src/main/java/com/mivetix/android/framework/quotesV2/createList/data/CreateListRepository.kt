/*
 * Creates a personal list and fills it with stock keys. Only the first emission of each
 * data-source call is used, and the whole operation is reported as a single Result.
 */
package com.mivetix.android.framework.quotesV2.createList.data

import com.mivetix.android.framework.quotesV2.createList.domain.CreateListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The list is created first, then each quote is added; the first failure ends the flow.
 */
internal class CreateListRepository(
    private val personalListDataSource: PersonalListDataSource,
) : CreateListRepositoryInterface {

    override fun createList(name: String, stockKeys: List<String>): Flow<Result<PersonalListEntity>> = flow {
        val result = runCatching {
            val list = personalListDataSource.createList(name).first().getOrThrow()
            // Keys are added one at a time in list order. A failure throws out of runCatching, so
            // the remaining keys are not sent, and the list created before is not removed.
            stockKeys.forEach { key -> personalListDataSource.addStockKey(key, list).first().getOrThrow() }
            list.toEntity()
        }
        emit(result)
    }
}
