/*
 * Ways the join shortcut can act, mapped from the domain enum by constant name.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import com.mivetix.android.framework.accountV2.lending.domain.model.JoinShortcutActionEntity

enum class JoinShortcutActionItem {
    CALL_TO_OPT_IN,
    SHOW_SQB_WEB_VIEW,
    SHOW_SQE_DISCLAIMER;

    companion object {
        /**
         * A name missing here throws IllegalArgumentException.
         */
        fun fromEntity(entity: JoinShortcutActionEntity): JoinShortcutActionItem = valueOf(entity.name)
    }
}
