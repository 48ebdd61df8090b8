package com.mivetix.android.framework.quotesV2.fullquote.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached fullquote of a stock key with its derivative search map (search type name to count).
 */
@Entity(tableName = "fullquote")
data class FullquoteDto(
    @PrimaryKey val key: String,
    val searchMap: Map<String, String>,
)
