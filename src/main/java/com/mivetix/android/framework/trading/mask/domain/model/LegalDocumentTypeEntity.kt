/*
 * The kinds of legal document that a trading mask can link to.
 */
package com.mivetix.android.framework.trading.mask.domain.model

enum class LegalDocumentTypeEntity {
    DEFAULT_COST_DISCLOSURE,
    DEFAULT_KID,
    LONG_KID,
    SHORT_KID
}
