package com.mivetix.android.framework.productVariation.domain.model

/**
 * How price variations are shown: as a percentage or as an absolute amount.
 */
enum class ProductVariationModeEntity {
    PERCENT,
    ABSOLUTE,
}
