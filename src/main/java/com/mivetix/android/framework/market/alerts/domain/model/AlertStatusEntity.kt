/*
 * Pairs an alert service with whether it is active; as a data class, it compares by value.
 */
package com.mivetix.android.framework.market.alerts.domain.model

data class AlertStatusEntity(val active: Boolean, val service: AlertServiceEntity)
