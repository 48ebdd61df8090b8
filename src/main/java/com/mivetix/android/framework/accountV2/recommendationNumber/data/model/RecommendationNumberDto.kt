package com.mivetix.android.framework.accountV2.recommendationNumber.data.model

/**
 * The number the client gives to friends who open an account; absent when the client has none.
 */
data class RecommendationNumberDto(
    val recommendationNumber: String?,
)
