/*
 * Sections with their positions; OPEN_ORDERS and TOTAL_VALUE share position 1.
 */
package com.mivetix.android.framework.model

enum class CryptoCurrencySection(val position: Int) {
    EXCHANGE(0),
    OPEN_ORDERS(1),
    TOTAL_VALUE(1),
    TRANSACTIONS(2)
}
