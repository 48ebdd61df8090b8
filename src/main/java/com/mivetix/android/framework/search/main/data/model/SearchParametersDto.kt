/*
 * Builds the data-layer search request from the domain SearchParametersEntity, converting search
 * type, result type and regulatory authority through their own mappers and copying the remaining
 * fields.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity

data class SearchParametersDto(
    val query: String,
    val searchType: SearchTypeDto,
    val searchResultType: SearchResultTypeDto,
    val page: Int,
    val qualifiedInvestor: Boolean,
    val regulatoryAuthority: RegulatoryAuthorityDto,
    val isLoggedIn: Boolean
) {
    companion object {
        /**
         * isLoggedIn is not a field of the entity, so the caller supplies it separately; this
         * class converts only from entity to DTO.
         */
        fun fromEntity(searchParameters: SearchParametersEntity, isLoggedIn: Boolean) = SearchParametersDto(
            query = searchParameters.query,
            searchType = SearchTypeDto.fromEntity(searchParameters.searchType),
            searchResultType = SearchResultTypeDto.fromEntity(searchParameters.searchResultType),
            page = searchParameters.page,
            qualifiedInvestor = searchParameters.qualifiedInvestor,
            regulatoryAuthority = RegulatoryAuthorityDto.fromEntity(searchParameters.regulatoryAuthority),
            isLoggedIn = isLoggedIn
        )
    }
}
