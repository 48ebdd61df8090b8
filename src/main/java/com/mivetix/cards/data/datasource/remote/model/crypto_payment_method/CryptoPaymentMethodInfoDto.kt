package com.mivetix.cards.data.datasource.remote.model.crypto_payment_method

import com.mivetix.cards.domain.model.crypto_payment_method.CryptoPaymentMethodInfo

/**
 * cryptoPaymentsStatus is the name of a CryptoPaymentMethodStatus.
 */
data class CryptoPaymentMethodInfoDto(
    val cryptoPaymentsStatus: String,
    val defaultBalancePaymentMethod: CryptoPaymentMethodShortDto,
)

/**
 * status is passed on as the raw string and is not parsed here.
 */
fun CryptoPaymentMethodInfoDto.toDomain() = CryptoPaymentMethodInfo(
    status = cryptoPaymentsStatus,
    cryptoPaymentMethod = defaultBalancePaymentMethod.toDomain(),
)
