/*
 * Screen form of one filter option, built from a FilterEntity.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.quotesV2.list.domain.model.FilterEntity

data class FilterItem(
    val isChecked: Boolean,
    val label: String,
    val value: String?
) {
    companion object {
        /**
         * Both label and value come from entity.value, so the shown text equals the filter value.
         * The value is never null when built here.
         */
        fun fromEntity(entity: FilterEntity): FilterItem {
            return FilterItem(
                isChecked = entity.isChecked,
                label = entity.value,
                value = entity.value
            )
        }
    }
}
