package com.mivetix.android.framework.search.main.domain.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

/**
 * A search of the derivatives on one underlying. [underlying] holds the request parameters naming
 * the underlying, [filters] the values chosen in the filters; [filter] asks the server to send the
 * filters back.
 */
data class SearchDerivativeParametersEntity(
    val underlying: Map<String, String>,
    val searchType: SearchTypeEntity,
    val page: Int,
    val regulatoryAuthority: RegulatoryAuthorityEntity,
    val filter: Boolean,
    val filters: Map<String, String>,
)
