package com.mivetix.android.framework.quotesV2.fullquote.data.room.model

import androidx.room.Entity
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteRangeDto

/**
 * One cached field of a fullquote: [index] is its pair's place in the list, [pairOrder] its place
 * in the pair; a quote field points at its quote by [quoteKey].
 */
@Entity(tableName = "fullquote_field", primaryKeys = ["fieldId", "fieldLabel", "stockKey", "index"])
data class FullquoteFieldDto(
    val displayableValue: String,
    val fieldId: String,
    val fieldLabel: String,
    val fieldType: String,
    val index: Int,
    val pairOrder: Int,
    val quoteKey: String?,
    val range: FullquoteRangeDto?,
    val stockKey: String,
    val url: String?,
)
