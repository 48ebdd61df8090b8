/*
 * Side choices of the exchange form, each with its label, linked to the domain side by constant
 * name.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeSideEntity

enum class CurrencyExchangeSideItem(@StringRes val labelRes: Int) {
    BUY(R.string.sq_buy),
    SELL(R.string.sq_sell);

    /**
     * Both directions use valueOf by name; a constant missing from either enum throws
     * IllegalArgumentException.
     */
    fun toEntity(): CurrencyExchangeSideEntity = CurrencyExchangeSideEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: CurrencyExchangeSideEntity): CurrencyExchangeSideItem = valueOf(entity.name)
    }
}
