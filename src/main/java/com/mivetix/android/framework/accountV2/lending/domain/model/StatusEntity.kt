/*
 * Lending statuses, each of which decides which parts of the overview apply: a since date, the
 * ongoing loans list and the shortcut items.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

enum class StatusEntity {
    ELIGIBLE,
    NOT_ELIGIBLE,
    OPTED_IN,
    OPTED_OUT,
    NOT_DEFINED;

    fun isSinceDateAvailable() = when (this) {
        OPTED_IN, OPTED_OUT -> true
        else -> false
    }

    fun isOngoingLoansListAvailable() = when (this) {
        ELIGIBLE, OPTED_IN, OPTED_OUT -> true
        else -> false
    }

    fun getShortcutItems(): List<LendingShortcutItemEntity> {
        return when (this) {
            // This when has no else branch, so a new status must be added here to compile;
            // NOT_ELIGIBLE and NOT_DEFINED get no shortcuts.
            NOT_ELIGIBLE, NOT_DEFINED -> emptyList()
            OPTED_IN -> listOf(
                LendingShortcutItemEntity.MORE_ABOUT_SECURITIES_LENDING,
                LendingShortcutItemEntity.VIEW_DOCUMENTS
            )
            ELIGIBLE, OPTED_OUT -> listOf(LendingShortcutItemEntity.LEARN_ABOUT_SECURITIES_LENDING)
        }
    }
}
