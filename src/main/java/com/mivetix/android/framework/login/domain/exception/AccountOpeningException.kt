/*
 * Marker exception with no message, told apart only by its type.
 */
package com.mivetix.android.framework.login.domain.exception

class AccountOpeningException : Exception()
