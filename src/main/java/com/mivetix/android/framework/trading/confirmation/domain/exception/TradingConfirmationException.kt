/*
 * Exception whose message must be a non-null String, unlike Exception's nullable message.
 */
package com.mivetix.android.framework.trading.confirmation.domain.exception

class TradingConfirmationException(
    override val message: String
) : Exception(message)
