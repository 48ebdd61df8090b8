/*
 * Converts the standard search response to SearchResponseEntity, mapping each result and treating
 * a null list as empty.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity

data class SearchStandardResponseDto(
    val quoteResults: List<SearchResultDto>?
) {

    fun toEntity() = SearchResponseEntity(quoteResults?.map { it.toEntity() }.orEmpty())
}
