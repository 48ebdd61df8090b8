/*
 * Presentation copy of the domain session status.
 */
package com.mivetix.android.framework.common.session.presentation.model

import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity

enum class SessionStatusItem {
    CLOSED,
    OPENED_WITH_PASSWORD,
    OPENED_WITH_BIOMETRICS;

    companion object {
        /**
         * Maps by constant name, so both enums must keep the same names, or valueOf throws
         * IllegalArgumentException.
         */
        fun fromEntity(entity: SessionStatusEntity) = valueOf(entity.name)
    }
}
