/*
 * Possible securities lending schemes for the overview, plus a NOT_DEFINED value.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class SecuritiesLendingSchemeEntity {
    SQB,
    SQE,
    NOT_DEFINED
}
