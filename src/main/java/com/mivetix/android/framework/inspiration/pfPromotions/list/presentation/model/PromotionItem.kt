/*
 * Turns a domain promotion into a list row with non-null texts, so the UI can test each part with
 * isNotBlank instead of checking for null.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.model

import com.mivetix.android.framework.inspiration.pfPromotions.list.domain.model.PromotionEntity

/**
 * A promotion of the list; each has-flag tells whether its part is shown.
 */
data class PromotionItem(
    val id: Long,
    val title: String,
    val description: String,
    val logoUrl: String,
    val commissionRate: String,
    val discoverUrl: String,
) {
    /**
     * Blank counts as missing, so a title made only of spaces is hidden just like a null one.
     */
    val hasTitle: Boolean get() = title.isNotBlank()
    val hasDescription: Boolean get() = description.isNotBlank()
    val hasLogo: Boolean get() = logoUrl.isNotBlank()
    val hasCommission: Boolean get() = commissionRate.isNotBlank()
    val hasDiscoverUrl: Boolean get() = discoverUrl.isNotBlank()

    companion object {
        // orEmpty maps each null field to an empty text, which the has-flags then report as
        // absent.
        fun fromEntity(entity: PromotionEntity) = PromotionItem(
            id = entity.id,
            title = entity.title.orEmpty(),
            description = entity.description.orEmpty(),
            logoUrl = entity.logoUrl.orEmpty(),
            commissionRate = entity.commissionRate.orEmpty(),
            discoverUrl = entity.discoverUrl.orEmpty(),
        )
    }
}
