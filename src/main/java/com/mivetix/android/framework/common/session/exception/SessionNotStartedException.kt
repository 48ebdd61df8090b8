/*
 * An exception with a fixed message saying an AES cipher needs a started session.
 */
package com.mivetix.android.framework.common.session.exception

class SessionNotStartedException : Exception("Session must be started to use AES cipher")
