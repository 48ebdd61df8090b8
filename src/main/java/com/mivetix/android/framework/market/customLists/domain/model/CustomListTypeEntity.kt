/*
 * Maps each kind of custom list to the string resources its screens show and to a limit on title
 * length, so callers choose text and limits by kind instead of branching.
 */
package com.mivetix.android.framework.market.customLists.domain.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R

/**
 * Each constant must supply all eight values; the resource fields hold R.string ids rather than
 * text, so they must be resolved through a Context or stringResource before display.
 */
enum class CustomListTypeEntity(
    @StringRes val sectionNameRes: Int,
    @StringRes val noListMessageRes: Int,
    @StringRes val addQuoteToListLabelRes: Int,
    @StringRes val deleteListTitleRes: Int,
    @StringRes val deleteListTextRes: Int,
    @StringRes val renameListTitleRes: Int,
    @StringRes val renameListLabelRes: Int,
    val titleMaxLength: Int,
) {
    PERSONAL_LIST(
        sectionNameRes = R.string.sq_market_personal_lists,
        noListMessageRes = R.string.sq_no_personal_lists,
        addQuoteToListLabelRes = R.string.sq_add_to_list,
        deleteListTitleRes = R.string.sq_delete_list_with_name,
        deleteListTextRes = R.string.sq_delete_personal_list_confirmation,
        renameListTitleRes = R.string.sq_rename_list,
        renameListLabelRes = R.string.sq_personal_list_name,
        titleMaxLength = 30,
    ),
    /**
     * Pages allow 25 title characters, five fewer than the 30 for lists; titleMaxLength is only a
     * number here and is not checked against any input.
     */
    PERSONAL_PAGE(
        sectionNameRes = R.string.sq_market_personal_pages,
        noListMessageRes = R.string.sq_no_personal_pages,
        addQuoteToListLabelRes = R.string.sq_add_to_page,
        deleteListTitleRes = R.string.sq_delete_page_with_name,
        deleteListTextRes = R.string.sq_delete_personal_page_confirmation,
        renameListTitleRes = R.string.sq_rename_page,
        renameListLabelRes = R.string.sq_personal_page_name,
        titleMaxLength = 25,
    ),
}
