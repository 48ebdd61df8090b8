/*
 * Lists the legal document kinds, which are matched by name to LegalDocumentTypeEntity.
 */
package com.mivetix.android.framework.trading.mask.data.model

enum class LegalDocumentTypeDto {
    DEFAULT_COST_DISCLOSURE,
    DEFAULT_KID,
    LONG_KID,
    SHORT_KID
}
