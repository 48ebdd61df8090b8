/*
 * The two sort directions available for ordering lending data.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class SortingLendingEntity {
    ASCENDING, DESCENDING
}
