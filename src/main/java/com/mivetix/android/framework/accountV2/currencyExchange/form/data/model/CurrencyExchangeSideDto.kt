/*
 * Exchange direction in its DTO form.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.model

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeSideEntity

enum class CurrencyExchangeSideDto {
    BUY,
    SELL;

    companion object {
        /**
         * Maps by constant name, so valueOf throws IllegalArgumentException if the entity's name
         * has no matching constant here.
         */
        fun fromEntity(entity: CurrencyExchangeSideEntity) = valueOf(entity.name)
    }
}
