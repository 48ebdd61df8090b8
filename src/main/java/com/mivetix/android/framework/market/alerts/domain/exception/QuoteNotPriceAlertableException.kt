/*
 * Exception with no message or cause, so callers can tell it apart only by its type.
 */
package com.mivetix.android.framework.market.alerts.domain.exception

class QuoteNotPriceAlertableException : Exception()
