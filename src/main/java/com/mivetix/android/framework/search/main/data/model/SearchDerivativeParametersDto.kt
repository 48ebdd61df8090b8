/*
 * Holds the parameters of a derivative search on the data side and converts them to and from the
 * domain entity. Search type and regulatory authority are converted by their own DTO mappers, and
 * all other values are copied across unchanged.
 */
package com.mivetix.android.framework.search.main.data.model

import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity

data class SearchDerivativeParametersDto(
    val underlying: Map<String, String>,
    val searchType: SearchTypeDto,
    val page: Int,
    val regulatoryAuthority: RegulatoryAuthorityDto,
    val filter: Boolean,
    val filters: Map<String, String>,
    val isLoggedIn: Boolean
) {
    companion object {
        /**
         * The domain entity has no login flag, so the caller must pass isLoggedIn separately.
         */
        fun fromEntity(
            searchParameters: SearchDerivativeParametersEntity,
            isLoggedIn: Boolean
        ): SearchDerivativeParametersDto =
            SearchDerivativeParametersDto(
                underlying = searchParameters.underlying,
                searchType = SearchTypeDto.fromEntity(searchParameters.searchType),
                page = searchParameters.page,
                regulatoryAuthority = RegulatoryAuthorityDto.fromEntity(searchParameters.regulatoryAuthority),
                filter = searchParameters.filter,
                filters = searchParameters.filters,
                isLoggedIn = isLoggedIn
            )
    }

    /**
     * isLoggedIn is dropped here, so a round trip through fromEntity and toEntity does not keep
     * it.
     */
    fun toEntity(): SearchDerivativeParametersEntity = SearchDerivativeParametersEntity(
        underlying = underlying,
        searchType = searchType.toEntity(),
        page = page,
        regulatoryAuthority = regulatoryAuthority.toEntity(),
        filter = filter,
        filters = filters
    )
}
