/*
 * Wraps a response that carries only an optional message.
 */
package com.mivetix.android.framework.account.model

data class BasicResponse(val message: String?)
