/*
 * Flattens one saved-beneficiary record from the data layer into a BeneficiaryListEntity.
 */
package com.mivetix.payments.domain.beneficiarylist.mapper.data

import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryEntity
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryListEntity
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryListData
import com.mivetix.payments.domain.paymentdetails.mapper.data.toEntity
import com.mivetix.payments.domain.paymentdetails.model.BeneficiaryAddressEntity
import com.mivetix.payments.domain.paymentdetails.model.CurrencyAmountEntity

/**
 * The nested detail becomes the beneficiary, and the address text moves to fullAddress. A missing
 * address or currency stays null, which is what the entity's hasAddress tests. The payment type is
 * converted by the paymentdetails mapper.
 */
internal fun BeneficiaryListData.toEntity() = BeneficiaryListEntity(
    paymentType = paymentType.toEntity(),
    beneficiary = BeneficiaryEntity(
        iban = detail.iban,
        name = detail.name,
        bankName = detail.bankName,
        referenceNumber = detail.referenceNumber,
    ),
    address = address?.let { BeneficiaryAddressEntity(fullAddress = it.address, country = it.country) },
    currencyAmount = currency?.let { CurrencyAmountEntity(amount = it.amount, currency = it.currency) },
)
