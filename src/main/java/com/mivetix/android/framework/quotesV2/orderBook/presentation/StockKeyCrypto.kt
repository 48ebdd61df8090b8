package com.mivetix.android.framework.quotesV2.orderBook.presentation

import com.mivetix.android.framework.common.presentation.model.StockKeyItem

/**
 * Whether the key is a pair of the bank's cryptocurrency exchange.
 */
internal fun StockKeyItem.isCryptocurrency(): Boolean = toEntity().isCryptocurrency()
