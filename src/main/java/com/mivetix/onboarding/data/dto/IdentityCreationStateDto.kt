/*
 * Mirrors IdentityCreationStateEntity by constant name in both directions through valueOf, which
 * throws IllegalArgumentException if a name exists on one side only.
 */
package com.mivetix.onboarding.data.dto

import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity

enum class IdentityCreationStateDto {
    NEW, STARTED, PROCESSING;

    fun toEntity(): IdentityCreationStateEntity {
        return IdentityCreationStateEntity.valueOf(name)
    }

    companion object {
        val DEFAULT: IdentityCreationStateDto = NEW

        fun fromEntity(entity: IdentityCreationStateEntity): IdentityCreationStateDto {
            return valueOf(entity.name)
        }
    }
}
