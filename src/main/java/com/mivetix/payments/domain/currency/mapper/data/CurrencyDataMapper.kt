/*
 * Turns currency data records into domain entities that keep only code and precision. A list goes
 * through CurrencyListEntity.getInstance, which uppercases and sorts the codes.
 */
package com.mivetix.payments.domain.currency.mapper.data

import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.currency.model.CurrencyListEntity
import com.mivetix.payments.domain.currency.model.data.CurrencyData

/**
 * selectedCode is passed on unchanged; it is not uppercased here.
 */
fun List<CurrencyData>.toEntity(
    selectedCode: String?,
): CurrencyListEntity = CurrencyListEntity.getInstance(
    items = this.map { it.toEntity() },
    selectedCode = selectedCode,
)

/**
 * Only map to [CurrencyEntity] fields available by Data
 */
fun CurrencyData.toEntity(): CurrencyEntity = CurrencyEntity(
    code = this.code,
    precision = this.precision,
)
