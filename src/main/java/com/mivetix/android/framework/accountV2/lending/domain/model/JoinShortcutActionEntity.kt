/*
 * The three actions the join shortcut can trigger; an overview holds one of them or null.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class JoinShortcutActionEntity {
    CALL_TO_OPT_IN,
    SHOW_SQB_WEB_VIEW,
    SHOW_SQE_DISCLAIMER
}
