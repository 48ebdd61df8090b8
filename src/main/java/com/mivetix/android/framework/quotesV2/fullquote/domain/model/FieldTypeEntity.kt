package com.mivetix.android.framework.quotesV2.fullquote.domain.model

/**
 * How a fullquote field's value is to be read.
 */
enum class FieldTypeEntity {
    DATE,
    DOUBLE,
    INT,
    INT_OR_DOUBLE,
    LONG,
    PERCENT_DOUBLE,
    PRICE,
    PROGRESS_BAR,
    QUOTE,
    SEARCH,
    STRING,
    URL,
}
