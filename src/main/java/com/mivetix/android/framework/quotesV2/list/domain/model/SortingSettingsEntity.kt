package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * The sorting methods a list offers and the one applied.
 */
data class SortingSettingsEntity(
    val methods: List<SortingMethodEntity>,
    val method: SortingMethodEntity,
)
