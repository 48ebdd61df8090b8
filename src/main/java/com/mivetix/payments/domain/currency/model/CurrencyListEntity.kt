package com.mivetix.payments.domain.currency.model

import com.mivetix.payments.domain.extension.sortedWithDefaultsFirst
import com.mivetix.payments.domain.extension.unaccented

/**
 * Currency list model. Missing fields default to an empty value or null.
 */
data class CurrencyListEntity(
    val items: List<CurrencyEntity>? = null,
    val selectedCode: String? = null,
    val searchText: String = "",
) {
    companion object {
        /**
         * Currency codes that the default sort puts first.
         */
        private val FIRST_SORTED_CODES: List<String> = listOf(
            "CHF", "EUR",
        )

        /**
         * Sort and set all codes uppercase
         */
        fun getInstance(items: List<CurrencyEntity>, selectedCode: String? = null): CurrencyListEntity =
            items.map { it.copy(code = it.code.uppercase()) }.defaultSort()
                .let { sorted -> CurrencyListEntity(sorted, selectedCode) }

        /**
         * Puts FIRST_SORTED_CODES ahead of the rest, which are sorted by label. Label starts with
         * the code, so this orders by code first.
         */
        private fun List<CurrencyEntity>.defaultSort(): List<CurrencyEntity> =
            sortedWithDefaultsFirst(
                defaultSortedValues = FIRST_SORTED_CODES,
                selector = { it.code },
                defaultSorter = { list -> list.sortedBy { it.label } }
            )
    }

    /**
     * Filter items by search text
     * @param searchText Search text that will be used to filter items
     */
    fun filterBy(searchText: String?): List<CurrencyEntity>? {
        // A null search text returns items unfiltered, and a null items list stays null.
        return searchText?.let { searchText ->
            items?.filter {
                // Matching runs on the label, so a search can hit the code or the display name,
                // ignoring accents and case.
                it.label.unaccented()
                    .contains(
                        other = searchText.unaccented(),
                        ignoreCase = true,
                    )
            }
        } ?: items
    }
}
