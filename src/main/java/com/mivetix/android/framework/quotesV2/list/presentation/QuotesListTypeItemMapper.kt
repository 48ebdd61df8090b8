/*
 * Converts a QuotesListTypeEntity into a QuotesListTypeItem through QuotesListTypeItem.fromEntity.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

internal class QuotesListTypeItemMapper : suspend (QuotesListTypeEntity) -> QuotesListTypeItem {
    /**
     * As a suspend function type, it fits anywhere a suspend (QuotesListTypeEntity) ->
     * QuotesListTypeItem transform is expected, for example Flow.map.
     */
    override suspend fun invoke(quotesListTypeEntity: QuotesListTypeEntity): QuotesListTypeItem {
        return QuotesListTypeItem.fromEntity(quotesListTypeEntity)
    }
}
