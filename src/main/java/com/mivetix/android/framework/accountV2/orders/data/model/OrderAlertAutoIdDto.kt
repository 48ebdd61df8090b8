/*
 * Holds a nullable order alert id for the orders request, built from the domain entity.
 */
package com.mivetix.android.framework.accountV2.orders.data.model

import com.mivetix.android.framework.accountV2.orders.domain.model.OrderAlertAutoIdEntity

data class OrderAlertAutoIdDto(
	val orderAlertAutoId: String?
) {

	companion object {
		/**
		 * Copies the entity's orderId across unchanged.
		 */
		fun fromEntity(orderAlertAutoIdEntity: OrderAlertAutoIdEntity) = OrderAlertAutoIdDto(
			orderAlertAutoId = orderAlertAutoIdEntity.orderId
		)
	}

}
