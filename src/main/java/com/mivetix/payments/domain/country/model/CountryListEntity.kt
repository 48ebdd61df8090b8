/*
 * Holds the country list for selection and search. getInstance uppercases every code, then places
 * codes in FIRST_SORTED_CODES first and sorts the rest by label; filterBy matches labels against
 * search text ignoring accents and case.
 */
package com.mivetix.payments.domain.country.model

import com.mivetix.payments.domain.extension.sortedWithDefaultsFirst
import com.mivetix.payments.domain.extension.unaccented

data class CountryListEntity(
    val items: List<CountryEntity>? = null,
    val selectedCode: String? = null,
    val searchText: String = ""
) {
    companion object {
        private val FIRST_SORTED_CODES = listOf("CH")

        fun getInstance(
            items: List<CountryEntity>,
            selectedCode: String? = null
        ): CountryListEntity {
            // Uppercasing first means a code such as "ch" compares equal to the uppercase "CH" in
            // FIRST_SORTED_CODES.
            val upperCaseCodeItems = items.map { it.copy(code = it.code.uppercase()) }
            return CountryListEntity(
                defaultSort(upperCaseCodeItems),
                selectedCode
            )
        }

        // Codes in FIRST_SORTED_CODES come first, the rest is sorted by label
        private fun defaultSort(countries: List<CountryEntity>) =
            countries.sortedWithDefaultsFirst(FIRST_SORTED_CODES, { it.code }) { list ->
                list.sortedBy(CountryEntity::label)
            }
    }

    fun filterBy(searchText: String?): List<CountryEntity>? =
        if (searchText == null) {
            items
        } else {
            items?.filter {
                it.label.unaccented().contains(searchText.unaccented(), ignoreCase = true)
            }
        }
}
