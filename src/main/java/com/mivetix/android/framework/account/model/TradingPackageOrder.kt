/*
 * Serializable record of a trading package order, carrying its date as both a String and a Long,
 * and its unit and total prices as optional Amount values.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class TradingPackageOrder(var id: Int = 0,
                               var orderDate: String = "",
                               var orderDateValue: Long = 0,
                               var quantity: Int = 0,
                               var maturity: Int = 0,
                               var unitPrice: Amount? = null,
                               var totalPrice: Amount? = null) : Serializable,
        ITradingPackage
