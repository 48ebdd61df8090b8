/*
 * Copies beneficiaries and addresses between domain entities and screen models field by field. It
 * also builds the address input screen and the list rows from entities.
 */
package com.mivetix.payments.domain.beneficiarylist.mapper.ui

import com.mivetix.payments.domain.beneficiaryaddress.model.BeneficiaryAddressInputUi
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryEntity
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryListEntity
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryListUi
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.paymentdetails.model.BeneficiaryAddressEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi

fun BeneficiaryUi.toEntity() = BeneficiaryEntity(
    iban = iban,
    name = name,
    bankName = bankName,
    referenceNumber = referenceNumber,
)

fun BeneficiaryEntity.toUi() = BeneficiaryUi(
    iban = iban,
    name = name,
    bankName = bankName,
    referenceNumber = referenceNumber,
)

internal fun BeneficiaryAddressUi.toEntity() = BeneficiaryAddressEntity(
    fullAddress = fullAddress,
    country = country,
)

/**
 * toInputUi below uses this to get the address it shows.
 */
internal fun BeneficiaryAddressEntity.toUi() = BeneficiaryAddressUi(
    fullAddress = fullAddress,
    country = country,
)

/**
 * The counter shows addressLength against MAX_TOTAL_LENGTH, and continue is enabled only when the
 * entity is valid.
 */
internal fun BeneficiaryAddressEntity.toInputUi(
    onAddressChange: (String) -> Unit,
    onContinue: () -> Unit,
) = BeneficiaryAddressInputUi(
    addressUi = toUi(),
    addressCount = addressLength,
    addressMaxCount = BeneficiaryAddressEntity.MAX_TOTAL_LENGTH,
    validationError = validationError,
    onAddressChange = onAddressChange,
    canContinue = isValid,
    onContinue = onContinue,
)

/**
 * The click hands this entity back, so the caller decides where the selection leads.
 */
internal fun BeneficiaryListEntity.toUi(onSelection: (BeneficiaryListEntity) -> Unit) = BeneficiaryListUi(
    onBeneficiarySelected = { onSelection(this) },
    beneficiary = beneficiary.toUi(),
)
