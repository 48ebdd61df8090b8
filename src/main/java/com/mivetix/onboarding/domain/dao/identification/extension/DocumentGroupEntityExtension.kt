/*
 * Finds the first document group in list order that holds an identity-card or passport online
 * category; an empty list or no match yields null.
 */
package com.mivetix.onboarding.domain.dao.identification.extension

import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentGroupEntity

val List<DocumentGroupEntity>.idCard: DocumentGroupEntity?
    get() {
        for (group in this) {
            // Either side of the card is enough, so a group holding only the back category still
            // matches.
            if (group.categories.contains(DocumentCategoryEntity.ID_CARD_FRONT_ONLINE)
                || group.categories.contains(DocumentCategoryEntity.ID_CARD_BACK_ONLINE)
            ) {
                return group
            }
        }

        return null
    }

val List<DocumentGroupEntity>.passport: DocumentGroupEntity?
    get() {
        for (group in this) {
            // A group holding only the signature category also counts as the passport.
            if (group.categories.contains(DocumentCategoryEntity.PASSPORT_ONLINE)
                || group.categories.contains(DocumentCategoryEntity.PASSPORT_SIGNATURE_ONLINE)
            ) {
                return group
            }
        }

        return null
    }
