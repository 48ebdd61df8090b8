package com.mivetix.android.framework.market.alerts.ui

// Every row of the list shares the same content type.
class AlertListItemType(
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        // One constant type lets the lazy list reuse any row for another.
        return "Alert"
    }
}
