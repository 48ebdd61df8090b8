/*
 * Carries an amount with its currency code and passes both unchanged into a PriceEntity.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

import com.mivetix.android.framework.accountV2.assets.domain.model.PriceEntity
import java.math.BigDecimal

data class PriceDto(
    val currency: String,
    val value: BigDecimal
) {
    fun toEntity() = PriceEntity(
        currency,
        value
    )
}
