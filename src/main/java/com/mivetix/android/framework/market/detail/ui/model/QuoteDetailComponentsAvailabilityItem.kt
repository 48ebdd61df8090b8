/*
 * Holds the flags for the optional quote detail sections. They are copied field for field from the
 * domain entity, or are all false before the quote loads.
 */
package com.mivetix.android.framework.market.detail.ui.model

import com.mivetix.android.framework.market.detail.domain.model.QuoteDetailComponentsAvailabilityEntity

/**
 * Which optional sections the quote detail screen shows.
 */
data class QuoteDetailComponentsAvailabilityItem(
    val hasAccountInformation: Boolean,
    val hasNews: Boolean,
    val hasOrderbook: Boolean,
    val hasPaidPrices: Boolean,
    val hasTrendRadar: Boolean,
    val hasCorporateCalendar: Boolean,
    val hasCompanyDescription: Boolean,
) {
    companion object {
        /** No optional section: what is shown before the quote has loaded. */
        fun none() = QuoteDetailComponentsAvailabilityItem(
            hasAccountInformation = false,
            hasNews = false,
            hasOrderbook = false,
            hasPaidPrices = false,
            hasTrendRadar = false,
            hasCorporateCalendar = false,
            hasCompanyDescription = false,
        )

        /**
         * Copies each flag unchanged. The constructor has no defaults, so a flag added to this
         * class must also be passed here or the code will not compile.
         */
        fun fromEntity(entity: QuoteDetailComponentsAvailabilityEntity) = QuoteDetailComponentsAvailabilityItem(
            hasAccountInformation = entity.hasAccountInformation,
            hasNews = entity.hasNews,
            hasOrderbook = entity.hasOrderbook,
            hasPaidPrices = entity.hasPaidPrices,
            hasTrendRadar = entity.hasTrendRadar,
            hasCorporateCalendar = entity.hasCorporateCalendar,
            hasCompanyDescription = entity.hasCompanyDescription,
        )
    }
}
