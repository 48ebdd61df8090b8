/*
 * Presentation counterpart of LegalDocumentTypeEntity, with a link title for each constant.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.trading.mask.domain.model.LegalDocumentTypeEntity

/**
 * [stringRes] is the title of the link to the document.
 */
enum class LegalDocumentTypeItem(@StringRes val stringRes: Int) {
    DEFAULT_COST_DISCLOSURE(R.string.sq_legal_document_cost_disclosure),
    DEFAULT_KID(R.string.sq_legal_document_kid),
    LONG_KID(R.string.sq_legal_document_long_kid),
    SHORT_KID(R.string.sq_legal_document_short_kid);

    companion object {
        /**
         * valueOf matches by name. Each entity constant therefore needs an item constant with the
         * same name, or this throws IllegalArgumentException.
         */
        fun fromEntity(entity: LegalDocumentTypeEntity) = valueOf(entity.name)
    }
}
