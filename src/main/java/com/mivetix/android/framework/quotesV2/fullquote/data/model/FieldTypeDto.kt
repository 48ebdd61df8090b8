/*
 * Lists the field kinds a full quote field can have and maps each to its domain counterpart.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.model

import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FieldTypeEntity

enum class FieldTypeDto {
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
    URL;

    /**
     * valueOf matches by exact constant name and throws IllegalArgumentException when
     * FieldTypeEntity has no constant with that name.
     */
    fun toEntity() = FieldTypeEntity.valueOf(name)
}
