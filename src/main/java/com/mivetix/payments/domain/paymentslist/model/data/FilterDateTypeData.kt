/*
 * Fixed set of date-range choices, from one month to one year.
 */
package com.mivetix.payments.domain.paymentslist.model.data

enum class FilterDateTypeData {
    ONE_MONTH, THREE_MONTHS, SIX_MONTHS, ONE_YEAR
}
