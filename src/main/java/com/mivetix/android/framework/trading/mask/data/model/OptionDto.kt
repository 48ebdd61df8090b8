/*
 * Holds a pair of strings and copies them in order into OptionEntity.
 */
package com.mivetix.android.framework.trading.mask.data.model

import com.mivetix.android.framework.trading.mask.domain.model.OptionEntity

data class OptionDto(
    val l: String,
    val v: String
) {
    fun toEntity() = OptionEntity(
        l, v
    )
}
