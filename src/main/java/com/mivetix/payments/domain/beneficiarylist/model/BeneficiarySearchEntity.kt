package com.mivetix.payments.domain.beneficiarylist.model

import com.mivetix.payments.domain.extension.isValidIso88591

/**
 * The beneficiary search text and the last list loaded for it; null list means never loaded.
 */
internal data class BeneficiarySearchEntity(
    val searchText: String = "",
    val list: List<BeneficiaryListEntity>? = null,
) {
    companion object {
        private const val MAX_LENGTH = 35

        /**
         * Null rejects the input: longer than a beneficiary name or outside ISO-8859-1.
         */
        fun validate(input: String): String? =
            input.takeIf { it.length <= MAX_LENGTH && it.isValidIso88591() }
    }
}
