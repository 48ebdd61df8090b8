/*
 * Enumerates the categories an identification document can belong to. Each entry's name doubles as
 * its stored text form, which toEntity reads back.
 */
package com.mivetix.onboarding.domain.dao.identification.document.model

enum class DocumentCategoryEntity {
    ID_CARD_FRONT_ONLINE,
    ID_CARD_BACK_ONLINE,
    SELFIE_ONLINE,
    PASSPORT_ONLINE,
    PASSPORT_SIGNATURE_ONLINE,
    PROOF_OF_RESIDENCE,
    ADDITIONAL;

    companion object {
        /**
         * Maps a category name to its entry.
         * Throws an IllegalStateException for an unknown name.
         */
        fun toEntity(name: String): DocumentCategoryEntity = when (name) {
            // Matching is exact and case-sensitive on the entry name, so "selfie_online" or a name
            // with trailing spaces falls through to the exception.
            ID_CARD_FRONT_ONLINE.name -> ID_CARD_FRONT_ONLINE
            ID_CARD_BACK_ONLINE.name -> ID_CARD_BACK_ONLINE
            SELFIE_ONLINE.name -> SELFIE_ONLINE
            PASSPORT_ONLINE.name -> PASSPORT_ONLINE
            PASSPORT_SIGNATURE_ONLINE.name -> PASSPORT_SIGNATURE_ONLINE
            PROOF_OF_RESIDENCE.name -> PROOF_OF_RESIDENCE
            ADDITIONAL.name -> ADDITIONAL
            else -> throw IllegalStateException("Unknown document category [$name].")
        }
    }
}
