/*
 * Converts the underlying search response to SearchResponseEntity, mapping each
 * SearchUnderlyingResultDto and treating a null list as empty.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity

data class SearchUnderlyingResponseDto(
    val underlyingResults: List<SearchUnderlyingResultDto>?
) {

    fun toEntity() = SearchResponseEntity(underlyingResults?.map { it.toEntity() }.orEmpty())
}
