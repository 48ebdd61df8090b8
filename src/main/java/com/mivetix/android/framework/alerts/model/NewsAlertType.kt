/*
 * Ties each news alert type to a fixed integer id.
 */
package com.mivetix.android.framework.alerts.model

enum class NewsAlertType(val id: Int) {
    COMPANY(0), SECTOR(1), MACROECONOMY(2);

    companion object {
        /**
         * An unknown id, such as 3, throws IllegalArgumentException instead of returning null.
         */
        fun forId(id: Int): NewsAlertType = values().find { it.id == id }
            ?: throw IllegalArgumentException("No NewsAlertType found for id $id")
    }
}
