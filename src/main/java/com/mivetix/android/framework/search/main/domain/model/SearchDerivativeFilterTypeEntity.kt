package com.mivetix.android.framework.search.main.domain.model

/**
 * Filters the app can show: a range picked between two of the values, or one value of a list.
 */
enum class SearchDerivativeFilterTypeEntity {
    DISCRETE_RANGE,
    SINGLE_SELECT,
}
