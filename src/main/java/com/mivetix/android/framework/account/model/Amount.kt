/*
 * Pairs an optional value with a currency, and a null value prints as "-", as in "- EUR".
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class Amount(var value: Double? = null, var currency: String? = null): Serializable {
    override fun toString(): String {
        return "" + (value ?: "-") + " " + (currency ?: "")
    }
}
