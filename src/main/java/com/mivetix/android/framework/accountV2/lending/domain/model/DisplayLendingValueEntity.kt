/*
 * Two choices for which per-loan figure to show: lent quantity or revenue.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class DisplayLendingValueEntity {
    LENT_QUANTITY, REVENUE
}
