/*
 * Immutable cash amount: currency, display text and numeric value.
 */
package com.mivetix.android.framework.account.model

class Cash(
        val currency: String,
        val text: String,
        val value: Double
)
