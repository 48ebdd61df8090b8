package com.mivetix.android.framework.quotesV2.list.domain.exception

/**
 * The backend refused to change a list; [message] is its explanation.
 */
class QuotesListEditionException(message: String?) : Exception(message)
