/*
 * Signals an offer already used; it is built with no message or cause.
 */
package com.mivetix.android.framework.accountV2.offerDetails.domain.exception

internal class OfferAlreadyUsedException : Exception()
