/*
 * Copies the payment requisites field by field into the domain entity, passing them by position in
 * constructor order.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetPaymentRequisitesQuery
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity

internal fun GetPaymentRequisitesQuery.PaymentRequisites.toEntity(): PaymentRequisitesEntity =
    PaymentRequisitesEntity(firstName, lastName, iban, bic, translatedBankAddress)
