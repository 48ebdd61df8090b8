package com.mivetix.android.framework.trading.root.domain.model

import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity

/**
 * A disclaimer that must be accepted before the mask is served. [acceptDisclaimerParams] are sent
 * back with the next mask request to accept it.
 */
data class TradingDisclaimerEntity(
    val acceptDisclaimerParams: Map<String, String>,
    val content: DisclaimerEntity
)
