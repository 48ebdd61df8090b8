/*
 * Turns each domain lending shortcut into a presentation entry that carries the icon and title
 * resources a shortcut row needs. Two entries share the education icon and differ only by title.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingShortcutItemEntity

enum class LendingShortcutItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
) {
    LEARN_ABOUT_SECURITIES_LENDING(
        iconRes = R.drawable.sq_ic_education,
        titleRes = R.string.sq_learn_about_securities_lending,
    ),
    MORE_ABOUT_SECURITIES_LENDING(R.drawable.sq_ic_education, R.string.sq_more_about_securities_lending),
    VIEW_DOCUMENTS(R.drawable.sq_ic_documents, R.string.sq_view_documents),
    ;

    companion object {

        /**
         * The when covers every entity value with no else branch, so a new entity value fails to
         * compile here until it is mapped.
         */
        fun fromEntity(entity: LendingShortcutItemEntity): LendingShortcutItem = when (entity) {
            LendingShortcutItemEntity.LEARN_ABOUT_SECURITIES_LENDING -> LEARN_ABOUT_SECURITIES_LENDING
            LendingShortcutItemEntity.MORE_ABOUT_SECURITIES_LENDING -> MORE_ABOUT_SECURITIES_LENDING
            LendingShortcutItemEntity.VIEW_DOCUMENTS -> VIEW_DOCUMENTS
        }
    }
}
