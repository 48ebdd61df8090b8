package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * The filter options of a list. [includeFilterForAll] offers an "all" option, checked
 * ([isFilterForAllChecked]) when no option is selected; [showFilters] is false when there is
 * nothing to filter.
 */
data class FilterSettingsEntity(
    val filters: List<FilterEntity>,
    val includeFilterForAll: Boolean,
    val isFilterForAllChecked: Boolean,
    val showFilters: Boolean,
)
