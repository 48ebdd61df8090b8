package com.mivetix.cards.domain.enums

/**
 * Unit of a promotion period; value is the name the backend sends.
 */
enum class PeriodUnit(val value: String) {
    DAY("DAY"),
    MONTH("MONTH"),
    YEAR("YEAR"),
}
