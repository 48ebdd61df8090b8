package com.mivetix.cards.data.datasource.remote.model.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.UpdateCryptoPaymentMethodRequest

/**
 * code is the asset code of the new default payment method.
 */
data class UpdateCryptoPaymentMethodRequestDto(
    val code: String,
)

fun UpdateCryptoPaymentMethodRequest.toDto() = UpdateCryptoPaymentMethodRequestDto(code = currency)
