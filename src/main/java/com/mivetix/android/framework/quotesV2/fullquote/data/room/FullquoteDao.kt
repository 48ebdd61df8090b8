package com.mivetix.android.framework.quotesV2.fullquote.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.fullquote.data.room.model.FullquoteFieldDto
import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto
import kotlinx.coroutines.flow.Flow
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto as RemoteFullquoteDto

/**
 * Cached fullquotes: the core row with the search map, one row per field and the quotes that
 * fields point at (implemented by FullquoteDao_Impl).
 */
@Dao
abstract class FullquoteDao {

    /**
     * Replaces the stored fullquote of the same key. Fields keep their position: index is the
     * pair's place in the list, pairOrder the field's place in its pair.
     */
    @Transaction
    open fun saveFullquote(fullquote: RemoteFullquoteDto) {
        deleteFullquoteFields(fullquote.key)
        upsertFullquote(FullquoteDto(fullquote.key, fullquote.searchMap.orEmpty()))

        val quotes = listOfNotNull(fullquote.fullQuote).map(QuoteDto::fromDto).toMutableList()
        val fields = fullquote.fieldPairs.flatMapIndexed { index, (first, second) ->
            listOfNotNull(first, second).mapIndexed { pairOrder, field ->
                val quote = field.quote
                if (quote != null) quotes += QuoteDto.fromDto(quote)
                FullquoteFieldDto(
                    field.displayableValue,
                    field.fieldId,
                    field.fieldLabel,
                    field.fieldType.name,
                    index,
                    pairOrder,
                    quote?.key,
                    field.range,
                    fullquote.key,
                    field.url,
                )
            }
        }
        upsertFullquoteFields(fields)
        upsertQuotes(quotes)
    }

    @Query("DELETE FROM fullquote_field WHERE stockKey = :stockKey")
    abstract fun deleteFullquoteFields(stockKey: String)

    @Upsert
    abstract fun upsertFullquote(fullquote: FullquoteDto)

    @Upsert
    abstract fun upsertFullquoteFields(fields: List<FullquoteFieldDto>)

    @Upsert
    abstract fun upsertQuotes(quotes: List<QuoteDto>)

    /** Emits null while no fullquote of [stockKey] is cached. */
    @Query("SELECT * FROM fullquote WHERE `key` = :stockKey")
    abstract fun getFullquoteCore(stockKey: String): Flow<FullquoteDto?>

    @Query("SELECT * FROM fullquote_field WHERE stockKey = :stockKey ORDER BY `index`, pairOrder")
    abstract fun getFullquoteFields(stockKey: String): Flow<List<FullquoteFieldDto>>

    @Query("SELECT * FROM quote WHERE `key` IN (:stockKeys)")
    abstract fun getQuotes(stockKeys: List<String>): Flow<List<QuoteDto>>
}
