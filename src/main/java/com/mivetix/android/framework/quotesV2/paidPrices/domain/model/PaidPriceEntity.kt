package com.mivetix.android.framework.quotesV2.paidPrices.domain.model

/**
 * The latest trades of a quote, newest first.
 */
data class PaidPriceEntity(val paidPrices: List<PaidPriceItemEntity>)
