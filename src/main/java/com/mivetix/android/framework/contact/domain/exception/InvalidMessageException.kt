/*
 * Exception taking no arguments and setting no message, so handlers can tell it apart by type
 * alone.
 */
package com.mivetix.android.framework.contact.domain.exception

class InvalidMessageException : Exception()
