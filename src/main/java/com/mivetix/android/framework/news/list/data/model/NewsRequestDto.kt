/*
 * Models a news request as an Inclusion of flags, a list of Sections and an overall totalMaxCount.
 * Each Section picks news by criterion codes in type1 and type2, paired by position with the
 * values in code1 and code2, along with languages and a per-section maxCount. The companion
 * factories fill in the one-letter codes and fixed values, so callers pass only markets,
 * languages, counts or a quote. newsBody instead asks for a single item by its newsId.
 */
package com.mivetix.android.framework.news.list.data.model

import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

internal data class NewsRequestDto(
    val inclusion: Inclusion,
    val sections: List<Section>,
    val totalMaxCount: Int
) {

    /**
     * The null defaults let each factory set only the criteria it needs.
     */
    data class Section(
        val code1: String? = null,
        val code2: String? = null,
        val languages: List<String>? = null,
        val maxCount: Int? = null,
        val newsId: Int? = null,
        val type1: String? = null,
        val type2: String? = null
    ) {

        companion object {

            // criteria codes
            private const val TYPE_CODE_ISIN = "i"
            private const val TYPE_CODE_SECTOR = "s"
            private const val TYPE_CODE_REGION = "r"
            private const val TYPE_CODE_TYPE = "t"

            // value
            private const val TYPE_VALUE_ANY = "any"
            private const val TYPE_VALUE_FINANCE = "FINANCE"
            private const val TYPE_VALUE_RUMOR = "RUMOR"
            private const val TYPE_VALUE_CALENDAR = "CALENDAR"
            private const val TYPE_VALUE_CRYPTOCURRENCY = "N2:CRYCUR"

            /**
             * Two criteria apply here: region (type1) is marketCode and type (type2) is FINANCE.
             */
            fun financialNews(
                marketCode: String,
                languages: List<String>,
                maxCount: Int
            ): Section {
                return Section(
                    code1 = marketCode,
                    code2 = TYPE_VALUE_FINANCE,
                    languages = languages,
                    maxCount = maxCount,
                    type1 = TYPE_CODE_REGION,
                    type2 = TYPE_CODE_TYPE
                )
            }

            fun quoteNews(
                languages: List<String>,
                maxCount: Int,
                quote: QuoteDto
            ): Section {
                // The checks run in order, so a quote flagged as both cryptocurrency and index
                // gets the cryptocurrency sector. An index matches any region, and any other quote
                // matches by its isin.
                val (criteria1, value1) = when {
                    quote.isCryptocurrency -> TYPE_CODE_SECTOR to TYPE_VALUE_CRYPTOCURRENCY
                    quote.isIndex -> TYPE_CODE_REGION to TYPE_VALUE_ANY
                    else -> TYPE_CODE_ISIN to quote.isin
                }

                return Section(
                    code1 = value1,
                    languages = languages,
                    maxCount = maxCount,
                    type1 = criteria1
                )
            }

            /**
             * Filters by the type criterion alone, with CALENDAR as the value; marketRumors does
             * the same with RUMOR.
             */
            fun agenda(languages: List<String>, maxCount: Int): Section {
                return Section(
                    code1 = TYPE_VALUE_CALENDAR,
                    languages = languages,
                    maxCount = maxCount,
                    type1 = TYPE_CODE_TYPE
                )
            }

            fun marketRumors(languages: List<String>, maxCount: Int): Section {
                return Section(
                    code1 = TYPE_VALUE_RUMOR,
                    languages = languages,
                    maxCount = maxCount,
                    type1 = TYPE_CODE_TYPE
                )
            }

            /**
             * Sets only newsId, so the criteria, languages and maxCount stay null.
             */
            fun newsBody(newsId: Int): Section {
                return Section(
                    newsId = newsId
                )
            }
        }
    }

    data class Inclusion(
        val includeBody: Boolean,
        val includeImageNames: Boolean,
        val includeRegions: Boolean,
        val includeStockKeys: Boolean,
        val includeSubjects: Boolean
    )
}
