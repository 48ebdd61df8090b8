package com.mivetix.android.framework.login.domain.model

enum class BiometricsEnrollmentTypeEntity {
    ENROLLED,
    AVAILABLE_NOT_ENROLLED,
    NOT_AVAILABLE;

    /**
     * Credentials are kept behind biometrics only when the device has biometrics enrolled.
     */
    fun toPersistenceType(): LoginPersistenceTypeEntity =
        if (this == ENROLLED) LoginPersistenceTypeEntity.WITH_BIOMETRICS else LoginPersistenceTypeEntity.NONE
}
