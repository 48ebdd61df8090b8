/*
 * Holds the ids of the personal lists whose quotes are requested.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

data class PersonalListQuotesRequestDto(
    val personalListIds: List<Long>
)
