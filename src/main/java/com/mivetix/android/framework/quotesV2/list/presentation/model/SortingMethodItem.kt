/*
 * Maps each domain sorting method to a UI label and a column alignment, converting by constant
 * name in both directions. Because valueOf is used, a constant added to one enum but not the other
 * makes the conversion throw IllegalArgumentException at runtime instead of failing to compile.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import androidx.annotation.StringRes
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity

/**
 * Sorting methods with their menu label and the alignment of their column in the quotes table
 * (texts start, numbers end). Constant names match SortingMethodEntity.
 */
enum class SortingMethodItem(@StringRes val labelRes: Int, val textAlign: TextAlign) {
    ASK(R.string.sq_table_header_ask, TextAlign.End),
    ASK_SIZE(R.string.sq_table_header_ask_size, TextAlign.End),
    BID(R.string.sq_table_header_bid, TextAlign.End),
    BID_SIZE(R.string.sq_table_header_bid_size, TextAlign.End),
    CHANGE(R.string.sq_sort_change, TextAlign.End),
    CHANGE_PERCENT(R.string.sq_sort_change_percent, TextAlign.End),
    CURRENCY(R.string.sq_table_header_currency, TextAlign.Start),
    EXCHANGE(R.string.sq_table_header_exchange, TextAlign.Start),
    LAST(R.string.sq_table_header_last, TextAlign.End),
    LAST_TIME(R.string.sq_table_header_last_time, TextAlign.End),
    NAME(R.string.sq_sort_name, TextAlign.Start),
    NONE(R.string.sq_sort_none, TextAlign.Start),
    SECTOR(R.string.sq_sort_sector, TextAlign.Start),
    SYMBOL(R.string.sq_sort_symbol, TextAlign.Start),
    ;

    /**
     * Looks up SortingMethodEntity by this constant's name, e.g. CHANGE_PERCENT gives
     * SortingMethodEntity.CHANGE_PERCENT.
     */
    fun toEntity(): SortingMethodEntity = SortingMethodEntity.valueOf(name)

    companion object {
        // The reverse of toEntity. SortingSettingsItem calls it for the selected method and for
        // each offered method.
        fun fromEntity(entity: SortingMethodEntity): SortingMethodItem = valueOf(entity.name)
    }
}
