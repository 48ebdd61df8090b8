package com.mivetix.android.framework.search.main.domain.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

/**
 * A text search; [page] counts from 0.
 */
data class SearchParametersEntity(
    val query: String,
    val searchType: SearchTypeEntity,
    val searchResultType: SearchResultTypeEntity,
    val page: Int,
    val qualifiedInvestor: Boolean,
    val regulatoryAuthority: RegulatoryAuthorityEntity,
)
