/*
 * Product types a regulatory entity can support; the declaration order is the display order for
 * Switzerland.
 */
package com.mivetix.android.framework.regulatoryAuthority.domain.model

enum class RegulatoryAuthoritySupportedProductEntity {
    STOCKS,
    ETFS,
    BONDS,
    INVESTMENT_FUNDS,
    STRUCTURED_PRODUCTS,
    OPTIONS_FUTURES,
    CRYPTOCURRENCIES,
    THEMES_TRADING,
    CREDIT_SOLUTIONS,
}
