package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.PersonTypeEntity

/**
 * Kind of person the account is opened for, as the host app gives it.
 */
enum class PersonTypeItem {
    INDIVIDUAL;

    fun toEntity(): PersonTypeEntity = PersonTypeEntity.valueOf(name)
}
