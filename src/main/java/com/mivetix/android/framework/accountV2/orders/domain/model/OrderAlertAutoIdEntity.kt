/*
 * Filter for loading orders, where a null orderId is the default.
 */
package com.mivetix.android.framework.accountV2.orders.domain.model

data class OrderAlertAutoIdEntity(val orderId: String? = null)
