package com.mivetix.android.framework.common

/**
 * How an instrument can be traded, with the code the backend sends in "tradable".
 */
enum class Tradable(val value: Int) {
    NONE(com.mivetix.android.framework.model.trade.Tradable.NONE),
    WEB(com.mivetix.android.framework.model.trade.Tradable.WEB),
    NATIVELY(com.mivetix.android.framework.model.trade.Tradable.NATIVELY),
}
