/*
 * Registration types for the UI, which toEntity converts to the domain enum by constant name.
 */
package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.RegistrationTypeEntity

enum class RegistrationTypeItem {
    FULL,
    SMART;

    companion object {
        fun toEntity(item: RegistrationTypeItem?): RegistrationTypeEntity? {
            // A null item returns null early through the elvis return, and an unmatched name makes
            // valueOf throw.
            return RegistrationTypeEntity.valueOf(item?.name ?: return null)
        }
    }

}
