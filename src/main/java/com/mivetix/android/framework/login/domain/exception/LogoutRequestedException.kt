package com.mivetix.android.framework.login.domain.exception

import com.mivetix.android.framework.model.account.Logout

/**
 * The server ended the session (440); message is its text, if any.
 */
class LogoutRequestedException(logout: Logout?) : Exception(logout?.message)
