/*
 * Holds one cryptocurrency order as parsed by Gson and copies it field by field into the domain
 * entity.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model

import com.google.gson.annotations.SerializedName
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderEntity
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionActionDto

/**
 * SerializedName binds the JSON keys actionTxt and actionVal to actionText and actionValue; the
 * other fields use their own names as keys.
 */
internal data class CryptocurrenciesOrderDto(
	@SerializedName("actionTxt")
	val actionText: String?,
	@SerializedName("actionVal")
	val actionValue: CryptoTransactionActionDto?,
	val baseCurrency: String,
	val dateIn: Long?,
	val deletable: Boolean,
	val limit: String?,
	val name: String,
	val orderId: Long?,
	val orderType: String?,
	val quantity: String?,
	val quoteCurrency: String,
	val status: String?,
	val filteringStatus: CryptocurrenciesOrderStatusDto
) {
	/**
	 * actionValue is converted only when present, so a missing action stays null, while
	 * filteringStatus is always converted.
	 */
	fun toEntity() = CryptocurrenciesOrderEntity(
		actionText = actionText,
		actionValue = actionValue?.toEntity(),
		baseCurrency = baseCurrency,
		dateIn = dateIn,
		deletable = deletable,
		limit = limit,
		name = name,
		orderId = orderId,
		orderType = orderType,
		quantity = quantity,
		quoteCurrency = quoteCurrency,
		status = status,
		filteringStatus = filteringStatus.toEntity()
	)
}
