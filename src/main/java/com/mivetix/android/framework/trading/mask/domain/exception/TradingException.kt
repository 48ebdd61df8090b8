package com.mivetix.android.framework.trading.mask.domain.exception

/**
 * An order the backend refused, with the message it gave.
 */
class TradingException(message: String?) : Exception(message)
