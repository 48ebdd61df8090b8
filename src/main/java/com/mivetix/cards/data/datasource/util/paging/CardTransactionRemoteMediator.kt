/*
 * Fetches card transactions page by page from the remote source and stores them locally for
 * Paging. load picks a zero-based page index from the load type and copies the request with it.
 * handleResult then turns the Result into a MediatorResult, replacing stored rows on refresh and
 * adding them otherwise. lastPageIndex is shared between the two and advances only after a
 * successful save, so the next append asks for the following page.
 */
package com.mivetix.cards.data.datasource.util.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult

import com.mivetix.cards.data.datasource.LocalDataSource
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionDto
import com.mivetix.cards.data.datasource.remote.model.transaction.toEntity
import com.mivetix.cards.data.datasource.remote.model.transaction.CardTransactionRequestDto
import com.mivetix.cards.domain.exception.CardExceptions

@OptIn(ExperimentalPagingApi::class)
class CardTransactionRemoteMediator(
    private val cardId: String,
    private val request: CardTransactionRequestDto,
    private val localDataSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource,
) : RemoteMediator<Int, CardTransactionEntity>() {

    private var lastPageIndex: Int = 0

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, CardTransactionEntity>,
    ): MediatorResult {
        val pageIndex = when (loadType) {
            LoadType.REFRESH -> 0
            // Pages only grow forward from index 0, so prepend always reports the end.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> lastPageIndex + 1
        }

        val updatedRequest = request.copy(pageIndex = pageIndex)
        return remoteDataSource.getCardTransactions(cardId, updatedRequest)
            .handleResult(loadType, pageIndex)
    }

    private fun Result<CardTransactionDto>.handleResult(
        loadType: LoadType,
        pageIndex: Int,
    ): MediatorResult {
        // A failed Result becomes an Error carrying its exception, or GenericError if it has none.
        val result = getOrNull()
            ?: return MediatorResult.Error(exceptionOrNull() ?: CardExceptions.GenericError)
        return with(result) {
            val entities = toEntity(cardId.toLong())
            if (loadType == LoadType.REFRESH) {
                localDataSource.refreshTransactions(cardId, entities)
            } else {
                localDataSource.saveCardTransactions(entities)
            }
            lastPageIndex = pageIndex
            // With totalPageCount 3, loading page 2 gives 3 <= 3, which ends pagination.
            MediatorResult.Success(endOfPaginationReached = totalPageCount <= pageIndex + 1L)
        }
    }
}
