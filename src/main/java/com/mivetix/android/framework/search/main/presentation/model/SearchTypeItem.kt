/*
 * Lists the instrument types a search can be limited to, each with a short and a full string
 * resource for its label and a flag for types that have an underlying. Conversion to and from
 * SearchTypeEntity goes by constant name, so both enums must keep the same constant names.
 */
package com.mivetix.android.framework.search.main.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity

/**
 * hasUnderlying defaults to false; only FUTURE, MINI_FUTURE, OPTION, WARRANT and WARRANT_KNOCK_OUT
 * pass true.
 */
enum class SearchTypeItem(
    @StringRes val shortLabelRes: Int,
    @StringRes val labelRes: Int,
    val hasUnderlying: Boolean = false,
) {

    ALL(
        R.string.sq_search_type_all_short,
        R.string.sq_search_type_all
    ),

    BOND(
        R.string.sq_search_type_bonds_short,
        R.string.sq_search_type_bonds
    ),

    COMMODITY(
        R.string.sq_search_type_commodities_short,
        R.string.sq_search_type_commodities
    ),

    CRYPTO(
        R.string.sq_search_type_cryptocurrencies_short,
        R.string.sq_search_type_cryptocurrencies
    ),

    CURRENCY(
        R.string.sq_search_type_currencies_short,
        R.string.sq_search_type_currencies
    ),

    ETF(
        R.string.sq_search_type_etfs_short,
        R.string.sq_search_type_etfs
    ),

    FUND(
        R.string.sq_search_type_funds_short,
        R.string.sq_search_type_funds
    ),

    @Suppress("SpellCheckingInspection")
    FUTURE(
        R.string.sq_search_type_futures_short,
        R.string.sq_search_type_futures,
        true
    ),

    INDEX(
        R.string.sq_search_type_indices_short,
        R.string.sq_search_type_indices
    ),

    MINI_FUTURE(
        R.string.sq_search_type_mini_futures_short,
        R.string.sq_search_type_mini_futures,
        true
    ),

    OPTION(
        R.string.sq_search_type_options_short,
        R.string.sq_search_type_options,
        true
    ),

    OTHER_STRUCTURED_PRODUCT(
        R.string.sq_search_type_other_structured_products_short,
        R.string.sq_search_type_other_structured_products
    ),

    SHARE(
        R.string.sq_search_type_shares_short,
        R.string.sq_search_type_shares
    ),

    WARRANT(
        R.string.sq_search_type_warrants_short,
        R.string.sq_search_type_warrants,
        true
    ),

    WARRANT_KNOCK_OUT(
        R.string.sq_search_type_warrants_knock_out_short,
        R.string.sq_search_type_warrants_knock_out,
        true
    ),

    /**
     * Both resource ids are 0, which is not a valid resource id, so code must not load labels for
     * NONE as strings.
     */
    NONE(0, 0); // Fictive type that can be used for init

    /**
     * valueOf throws IllegalArgumentException if the domain enum has no constant with this name;
     * fromEntity fails the same way in the other direction.
     */
    fun toEntity(): SearchTypeEntity = SearchTypeEntity.valueOf(name)

    companion object {

        fun fromEntity(entity: SearchTypeEntity) = valueOf(entity.name)
    }
}
