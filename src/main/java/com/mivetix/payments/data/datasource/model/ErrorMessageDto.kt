package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorMessageDto(
    val code: String? = null,
    val details: List<FieldIssue>? = null,
    val message: String? = null
) {

    /**
     * Issue codes to pass to hasError and findFieldIssue. They are compared with a FieldIssue
     * property.
     */
    object Detail {
        const val MULTI_CURRENCY_AMOUNT_TOO_LOW: String = "MULTI_CURRENCY_AMOUNT_TOO_LOW"
        const val BAD_CURRENCY_COUPLE = "BAD_CURRENCY_COUPLE"
        const val REFERENCE_NUMBER_NOT_VALID = "REFERENCE_NUMBER_NOT_VALID"
        const val OPS_EXECUTION_DATE = "OPS_EXECUTION_DATE"
        const val IBAN_INVALID_FORMAT = "IBAN_INVALID_FORMAT"
        const val IBAN_INVALID_BANK = "IBAN_INVALID_BANK"
        const val CREDIT_CLIENT_IS_SAME = "CREDIT_CLIENT_IS_SAME"
        const val UNKNOWN_VALIDATION_ERROR = "UNKNOWN_VALIDATION_ERROR"
        const val AMOUNT_NOT_HIGHER_THAN_ZERO = "AMOUNT_NOT_HIGHER_THAN_ZERO"
    }

    /**
     * Selects which FieldIssue property is compared with the codes: FIELD uses field, ERROR uses
     * error.
     */
    enum class IssueFieldName {
        FIELD, ERROR
    }

    @JsonClass(generateAdapter = true)
    data class FieldIssue(
        val field: String? = null,
        val error: String? = null
    )

    /**
     * Checks if any detailed issue code exists for field name.
     *
     * @param codes detailed issue codes
     * @param fieldName optional field name (in details [FieldIssue]) to check the issue code (defaults to 'error').
     */
    fun hasError(codes: Array<String>, fieldName: IssueFieldName = IssueFieldName.ERROR): Boolean {
        if (codes.isEmpty()) return false
        val error = findFieldIssue(codes, fieldName)
        return (error != null)
    }

    /**
     * Returns the first field issue with any of the given codes.
     *
     * @param codes detailed issue codes
     * @param fieldName optional field name (in details [FieldIssue]) to check the issue code (defaults to 'error').
     */
    fun findFieldIssue(codes: Array<String>, fieldName: IssueFieldName = IssueFieldName.ERROR): FieldIssue? {
        // A local copy lets the null check below smart-cast the property.
        val details = details
        if (codes.isEmpty() || details == null) return null
        // Priority follows the order of codes, not of details. Codes [A, B] with details [B-issue,
        // A-issue] return A-issue. A null property never matches.
        return codes.mapNotNull { codeToCompare ->
            details.firstOrNull { fieldIssue ->
                when (fieldName) {
                    IssueFieldName.FIELD -> fieldIssue.field
                    IssueFieldName.ERROR -> fieldIssue.error
                } == codeToCompare
            }
        }.firstOrNull()
    }
}
