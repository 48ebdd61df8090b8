/*
 * Three Room reads are combined: the core row, the field rows, and the quotes they refer to. The
 * result re-emits whenever any of them changes. Saving runs through saveValues on the provided
 * dispatchers.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FieldTypeDto
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteFieldDto
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteFieldDto as StoredFieldDto

/**
 * Fullquotes cached in Room: the stored rows are put back together into the fullquote as the
 * backend sent it, with its quote and the quotes its fields point at.
 */
class FullquoteRoomLocalDataSource(
    private val fullquoteDao: FullquoteDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : FullquoteLocalDataSource, RoomDataSource {

    /**
     * filterNotNull keeps the flow silent until a core row exists, so an uncached key emits
     * nothing. flatMapLatest cancels the quote query of an older core or field set.
     */
    override fun getFullquote(stockKey: String): Flow<Result<FullquoteDto>> =
        combine(fullquoteDao.getFullquoteCore(stockKey).filterNotNull(), fullquoteDao.getFullquoteFields(stockKey)) { core, fields ->
            core to fields
        }.flatMapLatest { (core, fields) ->
            val quoteKeys = (fields.mapNotNull { it.quoteKey } + stockKey).distinct()
            // The stock key is added so the fullquote's own quote is loaded even when no field
            // points at it, and distinct avoids asking for a key twice.
            fullquoteDao.getQuotes(quoteKeys).map { quotes ->
                val quotesByKey = quotes.associateBy { it.key }
                // Groups are taken in ascending index order. Within a group, pairOrder decides
                // which row comes first; for example, rows with pairOrder 1 and 0 put the 0 row
                // first.
                FullquoteDto(
                    fieldPairs = fields.groupBy { it.index }.toSortedMap().values.map { pair ->
                        val ordered = pair.sortedBy { it.pairOrder }.map { it.toFieldDto(quotesByKey) }
                        // A group of one row gives a pair whose second value is null. groupBy
                        // never yields an empty group, so first() has a row.
                        ordered.first() to ordered.getOrNull(1)
                    },
                    fullQuote = quotesByKey[stockKey]?.toDto(),
                    key = core.key,
                    searchMap = core.searchMap,
                )
            }
        }.mapToResult()

    /**
     * The field's quote is looked up in the loaded map, so a key with no cached quote leaves it
     * null. actualValue always reads back as null, and an unknown stored type name makes valueOf
     * throw.
     */
    private fun StoredFieldDto.toFieldDto(
        quotes: Map<String, com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto>,
    ) = FullquoteFieldDto(
        actualValue = null,
        displayableValue = displayableValue,
        fieldId = fieldId,
        fieldLabel = fieldLabel,
        fieldType = FieldTypeDto.valueOf(fieldType),
    ).also { field ->
        field.quote = quoteKey?.let { quotes[it] }?.toDto()
        field.range = range
        field.url = url
    }

    override fun saveFullquote(fullquote: FullquoteDto): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) { fullquoteDao.saveFullquote(fullquote) }.mapToResult()
}
