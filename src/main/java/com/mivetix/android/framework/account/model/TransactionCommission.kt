/*
 * Commission breakdown of a transaction: named components with their amount texts, an optional
 * total, currencies and warning messages.
 */
package com.mivetix.android.framework.account.model

class TransactionCommission(val components: List<Component>,
                            val currencies: List<String>,
                            val total: Component?,
                            val warnings: List<String>) {


    class Component(val amountsTxt: List<String>,
                    val name: String)
}
