package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.QuotesListTypeDto

/**
 * The key a list's sorting is stored under: the list name, or the list name with the id of a
 * personal list or page.
 */
internal fun QuotesListTypeDto.sortingKey(): String = when (this) {
    is QuotesListTypeDto.PersonalList -> "quotes_list_sorting_PersonalList_${personalList.id}"
    is QuotesListTypeDto.PersonalPage -> "quotes_list_sorting_PersonalPage_${personalPage.folderName}_${personalPage.pageIdentifier}"
    else -> "quotes_list_sorting_${this::class.java.simpleName}"
}
