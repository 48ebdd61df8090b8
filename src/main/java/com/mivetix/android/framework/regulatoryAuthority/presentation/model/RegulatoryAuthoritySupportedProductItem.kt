/*
 * UI form of each supported product type, holding its label string resource; it is converted from
 * the domain enum by constant name.
 */
package com.mivetix.android.framework.regulatoryAuthority.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthoritySupportedProductEntity

enum class RegulatoryAuthoritySupportedProductItem(@StringRes val labelRes: Int) {
    STOCKS(R.string.sq_regulatory_authority_product_stocks),
    ETFS(R.string.sq_regulatory_authority_product_etfs),
    BONDS(R.string.sq_regulatory_authority_product_bonds),
    INVESTMENT_FUNDS(R.string.sq_regulatory_authority_product_investment_funds),
    STRUCTURED_PRODUCTS(R.string.sq_regulatory_authority_product_structured_products),
    OPTIONS_FUTURES(R.string.sq_regulatory_authority_product_options_futures),
    CRYPTOCURRENCIES(R.string.sq_regulatory_authority_product_cryptocurrencies),
    THEMES_TRADING(R.string.sq_regulatory_authority_product_themes_trading),
    CREDIT_SOLUTIONS(R.string.sq_regulatory_authority_product_credit_solutions);

    companion object {
        /**
         * valueOf matches names exactly, so every domain product needs a constant with the same
         * name here, or the conversion throws. The order of the constants does not affect the
         * conversion.
         */
        fun fromEntity(entity: RegulatoryAuthoritySupportedProductEntity) = valueOf(entity.name)
    }
}
