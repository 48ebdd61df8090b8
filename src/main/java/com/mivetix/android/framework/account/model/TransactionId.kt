/*
 * Wraps a transaction's numeric id.
 */
package com.mivetix.android.framework.account.model

class TransactionId(val transactionId: Long)
