/*
 * Serializable trading package whose quantity and expiration are each stored as both a String and
 * a numeric field.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class TradingPackage(var type: Type? = null,
                          var quantity: String = "",
                          var quantityValue: Double = 0.0,
                          var currency: String? = null,
                          var expiration: String = "",
                          var expirationValue: Long = 0) : Serializable, ITradingPackage {

    /**
     * Valid only when the type is set and is not UNKNOWN.
     */
    override fun isValid(): Boolean = type != null && type != Type.UNKNOWN

    enum class Type {
        FREE_CASH, FREE_TRADE, UNKNOWN
    }
}
