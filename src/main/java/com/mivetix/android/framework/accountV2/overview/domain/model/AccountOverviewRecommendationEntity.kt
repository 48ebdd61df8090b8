/*
 * Names the recommendation entries an overview can list; RECOMMENDATION_NUMBER is its only value.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

enum class AccountOverviewRecommendationEntity {
    RECOMMENDATION_NUMBER,
}
