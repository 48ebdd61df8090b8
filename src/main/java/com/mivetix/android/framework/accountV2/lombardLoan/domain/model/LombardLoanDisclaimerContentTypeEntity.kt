/*
 * The five kinds of node a lombard loan disclaimer tree can hold.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

enum class LombardLoanDisclaimerContentTypeEntity {
    CHECKBOX,
    HTML,
    INPUT,
    RADIO,
    SECTION,
}
