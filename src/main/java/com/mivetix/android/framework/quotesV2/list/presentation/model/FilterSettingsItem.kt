/*
 * Screen copy of the filter settings. Each domain filter is converted through
 * FilterItem.fromEntity, and the three flags are passed across unchanged.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.quotesV2.list.domain.model.FilterSettingsEntity

data class FilterSettingsItem(
    val filters: List<FilterItem>,
    val includeFilterForAll: Boolean,
    val isFilterForAllChecked: Boolean,
    val showFilters: Boolean,
) {
    companion object {
        /**
         * The filters list keeps the entity's order and size, so an empty entity list gives an
         * empty filters list.
         */
        fun fromEntity(entity: FilterSettingsEntity): FilterSettingsItem {
            return FilterSettingsItem(
                filters = entity.filters.map { FilterItem.fromEntity(it) },
                includeFilterForAll = entity.includeFilterForAll,
                isFilterForAllChecked = entity.isFilterForAllChecked,
                showFilters = entity.showFilters
            )
        }
    }
}
