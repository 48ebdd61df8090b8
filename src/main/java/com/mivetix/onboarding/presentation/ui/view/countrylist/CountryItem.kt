package com.mivetix.onboarding.presentation.ui.view.countrylist

data class CountryItem(val code: String,
                                val label: String) : Comparable<CountryItem> {

    /**
     * Codes are matched case-sensitively, so "CH" is not treated as a top country.
     */
    private val topCountries = listOf("ch", "fr", "de")

    // Top countries come first in their listed order, the rest follow sorted by label
    override fun compareTo(other: CountryItem): Int =
        if (topCountries.contains(code) && topCountries.contains(other.code)) {
            // The index difference keeps the listed order, e.g. "ch" against "de" gives 0 - 2 =
            // -2.
            topCountries.indexOf(code) - topCountries.indexOf(other.code)
        } else if (topCountries.contains(code)) {
            -1
        } else if (topCountries.contains(other.code)) {
            1
        } else {
            label.compareTo(other.label)
        }
}
