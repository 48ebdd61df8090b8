package com.mivetix.android.framework.search.main.presentation.model

/**
 * Derivative search request argument model
 */
data class SearchDerivativeArgumentsItem(
    val stockKey: String,
    val searchType: SearchTypeItem,
    val requestParams: String
)
