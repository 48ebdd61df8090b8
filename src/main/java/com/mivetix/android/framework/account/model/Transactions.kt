/*
 * Holds a transaction query result: the date range, cash balances at both ends, total net amounts,
 * and the transactions, which can be flattened into a sectioned display list.
 */
package com.mivetix.android.framework.account.model

class Transactions(val endDate: Object<Long>,
                   val endDateCashBalance: List<Cash>?,
                   val numberResult: Int,
                   val startDate: Object<Long>,
                   val startDateCashBalance: List<Cash>?,
                   val totalNetAmount: List<Cash>?,
                   val transactions: List<Transaction>) {

    /**
     * The map keeps the order in which each action is first met. For actions BUY, SELL, BUY the
     * result is ["BUY", t1, t3, "SELL", t2].
     */
    fun toSectionedTransactionsList(): List<Any> {
        val transactionMap = mutableMapOf<String?, MutableList<Transaction>>()
        transactions.forEach {
            transactionMap.getOrPut(it.action) { mutableListOf() }.add(it)
        }

        // Each action header is followed by the transactions of that action
        val displayList = mutableListOf<Any>()
        transactionMap.forEach {
            // A null action becomes an empty-string header. Headers are Strings and rows are
            // Transactions, which is why the list is typed Any.
            val transactions = listOf(it.key.orEmpty()) + it.value
            displayList.addAll(transactions)
        }

        return displayList
    }
}
