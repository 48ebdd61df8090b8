package com.mivetix.payments.data.datasource.helper

import com.mivetix.payments.data.datasource.model.ErrorMessageDto
import com.mivetix.payments.data.datasource.model.ErrorMessageDto.Detail
import com.mivetix.payments.data.datasource.model.ErrorMessageDto.IssueFieldName
import com.mivetix.payments.data.datasource.model.PaymentExceptions

/**
 * Turns the detail codes of a payment validation error into a PaymentExceptions case.
 */
class ErrorManagementHelper {

    /**
     * The first matching check wins. OPS_EXECUTION_DATE is looked up in the field name and carries
     * the suggested date (yyyy-MM-dd) in its error. Null when no code is known, so the caller
     * falls back to a generic error.
     */
    fun handleError(dto: ErrorMessageDto): PaymentExceptions? {
        val executionDateIssue = dto.findFieldIssue(arrayOf(Detail.OPS_EXECUTION_DATE), IssueFieldName.FIELD)
        return when {
            executionDateIssue?.error != null ->
                PaymentExceptions.BadExecutionDate(executionDateIssue.error)
            dto.hasError(arrayOf(Detail.BAD_CURRENCY_COUPLE)) -> PaymentExceptions.NoCurrencyPair
            dto.hasError(arrayOf(Detail.CREDIT_CLIENT_IS_SAME)) -> PaymentExceptions.CreditClientIsSame
            dto.hasError(arrayOf(Detail.REFERENCE_NUMBER_NOT_VALID)) -> PaymentExceptions.ReferenceNumberNotValid
            dto.hasError(arrayOf(Detail.IBAN_INVALID_FORMAT, Detail.IBAN_INVALID_BANK)) -> PaymentExceptions.InvalidIban
            dto.hasError(arrayOf(Detail.MULTI_CURRENCY_AMOUNT_TOO_LOW, Detail.AMOUNT_NOT_HIGHER_THAN_ZERO)) ->
                PaymentExceptions.AmountTooSmall
            dto.hasError(arrayOf(Detail.UNKNOWN_VALIDATION_ERROR)) -> PaymentExceptions.UnknownBackendError(dto)
            else -> null
        }
    }
}
