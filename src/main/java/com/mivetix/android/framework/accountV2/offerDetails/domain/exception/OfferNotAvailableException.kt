/*
 * Signals an offer that is not available; it carries no message or cause.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.exception

internal class OfferNotAvailableException : Exception()
