package com.mivetix.onboarding.domain.dao.identification.document.model

import com.mivetix.onboarding.domain.exception.DataRuntimeException

/**
 * A document group with the list of eligible categories and uploaded documents.
 *
 * @param type The document group type.
 * @param categories The list of eligible categories belonging to this document group.
 * @param uploadedCategories The list of uploaded categories for this document group.
 */
data class DocumentGroupEntity(
    val type: Type,
    val categories: List<DocumentCategoryEntity>,
    val uploadedCategories: List<DocumentCategoryEntity>
) {
    /**
     * Each raw value equals its entry name, so fromRaw accepts the same strings as name.
     */
    enum class Type(val raw: String) {
        ID_CARD("ID_CARD"),
        PASSPORT("PASSPORT");

        companion object {
            /**
             * Matching is exact and case-sensitive. Any other string, including an empty one,
             * throws DataRuntimeException instead of returning null.
             */
            fun fromRaw(raw: String): Type {
                return when (raw) {
                    ID_CARD.raw -> ID_CARD
                    PASSPORT.raw -> PASSPORT
                    else -> throw DataRuntimeException("Unknown DocumentGroupEntity Type")
                }
            }
        }
    }
}
