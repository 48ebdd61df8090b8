/*
 * Maps document category entities to their DTO counterparts, one way only, and each constant pairs
 * with the constant of the same name.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.DocumentCategoryDto
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity

/**
 * Because the when is used as the result and has no else, every DocumentCategoryEntity constant
 * must have a branch, so adding a category fails to compile until it is mapped here.
 */
internal fun DocumentCategoryEntity.toDto() = when (this) {
    DocumentCategoryEntity.ID_CARD_FRONT_ONLINE -> DocumentCategoryDto.ID_CARD_FRONT_ONLINE
    DocumentCategoryEntity.ID_CARD_BACK_ONLINE -> DocumentCategoryDto.ID_CARD_BACK_ONLINE
    DocumentCategoryEntity.SELFIE_ONLINE -> DocumentCategoryDto.SELFIE_ONLINE
    DocumentCategoryEntity.PASSPORT_ONLINE -> DocumentCategoryDto.PASSPORT_ONLINE
    DocumentCategoryEntity.PASSPORT_SIGNATURE_ONLINE -> DocumentCategoryDto.PASSPORT_SIGNATURE_ONLINE
    DocumentCategoryEntity.PROOF_OF_RESIDENCE -> DocumentCategoryDto.PROOF_OF_RESIDENCE
    DocumentCategoryEntity.ADDITIONAL -> DocumentCategoryDto.ADDITIONAL
}
