/*
 * Converts session states to and from the domain entity by constant name, and valueOf throws
 * IllegalArgumentException when the other enum lacks that name.
 */
package com.mivetix.android.framework.common.session.data.model

import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity

enum class SessionStatusDto {
    CLOSED,
    OPENED_WITH_PASSWORD,
    OPENED_WITH_BIOMETRICS;

    fun toEntity() = SessionStatusEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: SessionStatusEntity) = SessionStatusDto.valueOf(entity.name)
    }
}
