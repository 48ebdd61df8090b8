/*
 * Domain promotion with every text nullable; PromotionItem later turns each null into an empty
 * string.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model

data class PromotionEntity(
    val id: Long,
    val title: String?,
    val description: String?,
    val logoUrl: String?,
    val commissionRate: String?,
    val discoverUrl: String?,
)
