package com.mivetix.android.framework.quotesV2.fullquote.domain.model

/**
 * The search types of a fullquote's search map are the search's own types.
 */
typealias SearchTypeEntity = com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity
