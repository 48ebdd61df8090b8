/*
 * Signals a failure by its type alone; it carries no message or cause.
 */
package com.mivetix.android.framework.switchAccount.domain.exception

internal class PortfolioSelectionException : Exception()
