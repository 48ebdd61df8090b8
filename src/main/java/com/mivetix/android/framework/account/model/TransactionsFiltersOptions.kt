/*
 * Holds the category and isin choices for transaction filters, and toString returns each option's
 * text so list widgets can show it.
 */
package com.mivetix.android.framework.account.model

class TransactionsFiltersOptions(
    val category: List<Option>,
    val isin: List<Option>
) {
    class Option(
        val id: String,
        val text: String
    ) {

        override fun toString(): String {
            return text
        }
    }
}
