/*
 * Product types for the UI, which toEntity converts to the domain enum by matching constant names.
 */
package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.ProductTypeEntity

enum class ProductTypeItem {
    TRADING,
    FOREX;

    companion object {
        /**
         * valueOf throws IllegalArgumentException if the domain enum has no constant with this
         * name.
         */
        fun toEntity(item: ProductTypeItem) = ProductTypeEntity.valueOf(item.name)

    }
}
