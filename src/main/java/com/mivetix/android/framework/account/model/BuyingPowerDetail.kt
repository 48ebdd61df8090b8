/*
 * Carries a fuller buying-power breakdown in which most amounts come as a display string plus a
 * matching Double, all nullable with null defaults so partly filled instances can be built and
 * serialized.
 */
package com.mivetix.android.framework.account.model

import java.io.Serializable

data class BuyingPowerDetail(
        var accruedInterest: String? = null,
        var accruedInterestValue: Double? = null,
        var cash: String? = null,
        var cashValue: Double? = null,
        var lombardLoan: String? = null,
        var lombardLoanValue: Double? = null,
        var marginsDetails: List<MarginDetail>? = null,
        var openOrders: String? = null,
        var openOrdersValue: Double? = null,
        var total: String? = null,
        var totalMargins: String? = null,
        var totalMarginsValue: Double? = null,
        var totalValue: Double? = null
) : Serializable
