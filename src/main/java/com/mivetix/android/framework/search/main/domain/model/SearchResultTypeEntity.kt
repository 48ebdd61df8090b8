package com.mivetix.android.framework.search.main.domain.model

/**
 * STANDARD finds instruments; UNDERLYING finds the underlyings that derivatives can be searched
 * on.
 */
enum class SearchResultTypeEntity {
    STANDARD,
    UNDERLYING,
}
