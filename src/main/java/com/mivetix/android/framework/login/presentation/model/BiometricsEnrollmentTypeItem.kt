/*
 * Presentation mirror of the domain biometrics enrollment enum, converted both ways by constant
 * name.
 */
package com.mivetix.android.framework.login.presentation.model

import com.mivetix.android.framework.login.domain.model.BiometricsEnrollmentTypeEntity

public enum class BiometricsEnrollmentTypeItem {
    ENROLLED,
    AVAILABLE_NOT_ENROLLED,
    NOT_AVAILABLE;

    companion object {
        /**
         * valueOf throws IllegalArgumentException if the domain enum gains a name that is missing
         * here.
         */
        fun fromEntity(entity: BiometricsEnrollmentTypeEntity): BiometricsEnrollmentTypeItem =
            BiometricsEnrollmentTypeItem.valueOf(entity.name)
    }

    fun toEntity(): BiometricsEnrollmentTypeEntity =
        BiometricsEnrollmentTypeEntity.valueOf(this.name)
}
