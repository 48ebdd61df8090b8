/*
 * Shortcut items a lending screen can offer; StatusEntity.getShortcutItems picks which ones appear
 * for each status.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class LendingShortcutItemEntity {
    LEARN_ABOUT_SECURITIES_LENDING,
    MORE_ABOUT_SECURITIES_LENDING,
    VIEW_DOCUMENTS
}
