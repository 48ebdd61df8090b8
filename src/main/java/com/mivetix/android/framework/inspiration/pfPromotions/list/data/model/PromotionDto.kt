package com.mivetix.android.framework.inspiration.pfPromotions.list.data.model

import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model.PromotionEntity

/**
 * A trading promotion; every text may be missing. [discoverUrl] points to an external page that
 * replaces the promotion's quote list.
 */
data class PromotionDto(
    val id: Long,
    val title: String?,
    val description: String?,
    val logoUrl: String?,
    val commissionRate: String?,
    val discoverUrl: String?,
) {
    fun toEntity() = PromotionEntity(
        id = id,
        title = title,
        description = description,
        logoUrl = logoUrl,
        commissionRate = commissionRate,
        discoverUrl = discoverUrl,
    )
}
