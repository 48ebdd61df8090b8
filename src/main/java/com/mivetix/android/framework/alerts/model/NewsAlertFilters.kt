/*
 * Holds eight news alert filters, each pairing a display label and URL parameter name with
 * selectable options, where each option carries an id and its own label.
 */
package com.mivetix.android.framework.alerts.model

data class NewsAlertFilters(
    val companyLanguage: Filter,
    val companySubject: Filter,
    val macroeconomicCountry: Filter,
    val macroeconomicLanguage: Filter,
    val macroeconomicSubject: Filter,
    val sector: Filter,
    val sectorLanguage: Filter,
    val sectorSubject: Filter
) {
    data class Filter(
        val label: String,
        val options: List<Option>,
        val urlParam: String
    ) {
        data class Option(
            val id: String,
            val label: String
        )
    }
}
