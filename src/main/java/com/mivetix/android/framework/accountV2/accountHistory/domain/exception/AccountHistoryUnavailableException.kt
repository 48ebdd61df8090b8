package com.mivetix.android.framework.accountV2.accountHistory.domain.exception

/**
 * The bank has no history for this portfolio; the message says why and is shown as is.
 */
class AccountHistoryUnavailableException(message: String?) : Exception(message)
